/*
 * Base link provider that reads a link's two ends, "Client" and "Supplier", through the abstract
 * getClient and getSupplier, and returns them per role as enumerations of unique names.
 * Participant changes go through the role-keyed methods. Those methods refuse any change to the
 * client. They pass supplier changes to canSetSupplier and setSupplier, which refuse and do
 * nothing unless a subclass overrides them. Any other role string raises IllegalArgumentException.
 */
package com.dranero.selena.model.util.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;
import com.dranero.selena.model.extension.LinkProvider;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.SingleEnumeration;
import com.dranero.selena.model.util.various.LinkRolesEnumeration;

public abstract class AbstractLinkProvider extends AbstractProvider implements LinkProvider {

  /**
   * The overload taking old and new role names always refuses, and its matching setter below does
   * nothing.
   */
  public boolean canSetParticipant(Entity link, Element participant, String oldRole, String newRole) {
    return false;
  }

  public void setParticipant(Entity link, Element participant, String oldRole, String newRole) {
  }

  public StringEnumeration participantRoles(Entity link) {
    return new LinkRolesEnumeration();
  }

  public UniqueNameEnumeration participants(Entity link, String role) {
    UniqueName name;
    if ("Client".equals(role)) {
      name = getClient(link);
    } else if ("Supplier".equals(role)) {
      name = getSupplier(link);
    } else {
      throw new IllegalArgumentException(role);
    }
    // A link with no participant in the role yields an empty enumeration rather than one holding
    // null.
    if (name == null) {
      return EmptyEnumeration.getUniqueNameEnumeration();
    }
    return SingleEnumeration.createUniqueNameEnumeration(name);
  }  

  /**
   * Hook for supplier changes; it returns false unless overridden.
   */
  protected boolean canSetSupplier(Entity link, Element oldParticipant, Element newParticipant) {
    return false;
  }

  public boolean canSetParticipant(Entity link, String role, Element oldParticipant, Element newParticipant) {
    if ("Client".equals(role)) {
      return false;
    }

    if ("Supplier".equals(role)) {
      return canSetSupplier(link, oldParticipant, newParticipant);
    }

    throw new IllegalArgumentException(role);
  }
  
  protected void setSupplier(Entity link, Element oldParticipant, Element newParticipant) {
  }  
  
  public void setParticipant(Entity link, String role, Element oldParticipant, Element newParticipant) {
    
    // we do not allow to change client
    if ("Client".equals(role)) {
      return;
    }
    
    if ("Supplier".equals(role)) {
      setSupplier(link, oldParticipant, newParticipant);
      return;
    }
        
    throw new IllegalArgumentException(role);
  }
  
  public abstract boolean isLinkProviderApplicable(Entity link);
  
  protected abstract UniqueName getClient(Entity link);
  
  protected abstract UniqueName getSupplier(Entity link);
  
}
