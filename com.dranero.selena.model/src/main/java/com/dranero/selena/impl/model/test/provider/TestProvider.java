/*
 * Simulates an extension that contributes a fixed chain of test-domain entities beneath the model.
 * The model's child is UNIQUE_NAME1, whose child is UNIQUE_NAME2, and so on down to UNIQUE_NAME5,
 * with UNIQUE_NAME31 as an extra name under UNIQUE_NAME2 that createUniqueName brings into
 * existence. Children and parent lookups answer from hard-coded comparisons against the model's
 * unique name, which registered stores and unregistered clears, so registration must come first.
 * Existence combines membership in the fixed set with a deletion check driven by two static flags
 * shared by every instance; create and delete flip those flags and reset clears them between
 * tests.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;
import com.dranero.selena.model.extension.ChildrenProvider;
import com.dranero.selena.model.extension.EntityExistenceProvider;
import com.dranero.selena.model.extension.ModelAware;
import com.dranero.selena.model.extension.ParentProvider;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.SingleEnumeration;

/**
 * A provider for testing model extension mechanism. Declares an entity
 * hierarchy for unique names with domain <b>test_domain </b> of the following form:
 * <p>
 * model -> UNIQUE_NAME1 -> UNIQUE_NAME2 -> UNIQUE_NAME3 -> UNIQUE_NAME4 ->
 * UNIQUE_NAME5
 * <p>
 *
 */
public class TestProvider implements EntityExistenceProvider, ParentProvider, ModelAware, ChildrenProvider
{
  public boolean isChildrenProviderApplicable(Entity parent)
  {
    // Delegates to isProviderApplicable, so both test-domain entities and the registered model
    // itself are accepted.
    return isProviderApplicable(parent);
  }

  public UniqueNameEnumeration children(Entity parent)
  {
    // Each branch maps one name in the chain to its single successor, while UNIQUE_NAME31,
    // UNIQUE_NAME5 and any unknown name get an empty enumeration. The first comparison
    // dereferences myModel, so this needs a prior registered call.
    UniqueName uniqueName = parent.getUniqueName();
    if(uniqueName.equals(myModel.getUniqueName()))
    {
      return SingleEnumeration.createUniqueNameEnumeration(UNIQUE_NAME1);
    }
    if(uniqueName.equals(UNIQUE_NAME1))
    {
      return SingleEnumeration.createUniqueNameEnumeration(UNIQUE_NAME2);
    }
    if(uniqueName.equals(UNIQUE_NAME2))
    {
      return SingleEnumeration.createUniqueNameEnumeration(UNIQUE_NAME3);
    }
    if(uniqueName.equals(UNIQUE_NAME3))
    {
      return SingleEnumeration.createUniqueNameEnumeration(UNIQUE_NAME4);
    }
    if(uniqueName.equals(UNIQUE_NAME31))
    {
      return EmptyEnumeration.getUniqueNameEnumeration();
    }
    if(uniqueName.equals(UNIQUE_NAME4))
    {
      return SingleEnumeration.createUniqueNameEnumeration(UNIQUE_NAME5);
    }
    if(uniqueName.equals(UNIQUE_NAME5))
    {
      return EmptyEnumeration.getUniqueNameEnumeration();
    }

    return EmptyEnumeration.getUniqueNameEnumeration();
  }

  /**
   * test method
   * 
   * @return informaion about model
   */
  protected Model getModel()
  {
    return myModel;
  }

  public void registered(Model model)
  {
    // Later lookups compare against this model's unique name; after unregistered sets it to null,
    // those lookups fail with NullPointerException.
    myModel = model;
  }

  public void unregistered(Model model)
  {
    myModel = null;
  }

  public UniqueName getParentUniqueName(Element child)
  {
    // Only applicable elements are mapped: the model gets null as the root, UNIQUE_NAME31 sits
    // under UNIQUE_NAME2 beside UNIQUE_NAME3, and each other chain name returns its predecessor.
    if(isDeleteProviderApplicable(child))
    {
      UniqueName uniqueName = child.getUniqueName();

      if(uniqueName.equals(myModel.getUniqueName()))
        return null;
      if(uniqueName.equals(UNIQUE_NAME1))
        return myModel.getUniqueName();
      if(uniqueName.equals(UNIQUE_NAME2))
        return UNIQUE_NAME1;
      if(uniqueName.equals(UNIQUE_NAME3))
        return UNIQUE_NAME2;
      if(uniqueName.equals(UNIQUE_NAME31))
        return UNIQUE_NAME2;
      if(uniqueName.equals(UNIQUE_NAME4))
        return UNIQUE_NAME3;
      if(uniqueName.equals(UNIQUE_NAME5))
        return UNIQUE_NAME4;
    }
    return null;
  }

  public boolean canCreateUniqueName(Entity parent, String shapeType, Entity template)
  {
    // Creation is offered only for the MY_METACLASS shape and only under UNIQUE_NAME2, with the
    // template ignored; for example, shape "test_matclass" under UNIQUE_NAME3 yields false.
    if(MY_METACLASS.equals(shapeType))
    {
      return parent.getUniqueName().equals(UNIQUE_NAME2);
    }
    return false;
  }

  public UniqueName createUniqueName(Entity parent, String shapeType, Entity template)
  {
    // Nothing is checked here, so callers consult canCreateUniqueName first. Setting the static
    // flag makes isDeleted stop reporting UNIQUE_NAME31, which turns exists true for it.
    isUniqueName31Created = true;
    return UNIQUE_NAME31;
  }


  public boolean exists(UniqueName uniqueName)
  {
    // A name exists only if it is one of the six fixed names and is not reported deleted. The
    // model's own name is not in that set, and UNIQUE_NAME5 is always reported deleted, so exists
    // returns false for both.
    return isOurUin(uniqueName) && !isDeleted(uniqueName);
  }

  private boolean isOurUin(UniqueName uin)
  {
    return UNIQUE_NAME1.equals(uin) ||
        UNIQUE_NAME2.equals(uin) ||
        UNIQUE_NAME3.equals(uin) ||
        UNIQUE_NAME31.equals(uin) ||
        UNIQUE_NAME4.equals(uin) ||
        UNIQUE_NAME5.equals(uin);
  }

  public boolean canDelete(Element element)
  {
    UniqueName uniqueName = element.getUniqueName();
    // Only UNIQUE_NAME4 can be deleted, and only once until reset clears the flag.
    return UNIQUE_NAME4.equals(uniqueName) && !isUniqueName4Deleted;
  }

  public void delete(Element element)
  {
    // The element is not inspected, and because the flag is static, UNIQUE_NAME4 becomes deleted
    // for every instance.
    isUniqueName4Deleted = true;
  }

  public boolean isDeleted(Element element)
  {
    UniqueName uniqueName = element.getUniqueName();
    return isDeleted(uniqueName);
  }

  boolean isDeleted(UniqueName uniqueName)
  {
    // Three independent cases: UNIQUE_NAME5 unconditionally, UNIQUE_NAME4 after delete, and
    // UNIQUE_NAME31 until createUniqueName has run.
    return UNIQUE_NAME5.equals(uniqueName) ||
        (UNIQUE_NAME4.equals(uniqueName) && isUniqueName4Deleted) ||
        (UNIQUE_NAME31.equals(uniqueName) && !isUniqueName31Created);
  }

  public boolean isDeleteProviderApplicable(Element element)
  {
    return isProviderApplicable(element);
  }


  //////////////////////////////////////////////////////////////////////////////////
  //// Extension applicability
  //////////////////////////////////////////////////////////////////////////////////

  boolean isProviderApplicable(PropertyMap propertyMap)
  {
    // The cast assumes every PropertyMap passed in is an Element; any other implementation raises
    // ClassCastException. Short-circuiting accepts test-domain names without touching myModel,
    // while any other element is compared to the registered model.
    Element element = (Element)propertyMap;
    UniqueName uniqueName = element.getUniqueName();
    return "test_domain".equals(uniqueName.getDomain()) || myModel.equals(element);
  }


  static void reset()
  {
    // Clears the flags shared across instances, so each test starts with UNIQUE_NAME31 uncreated
    // and UNIQUE_NAME4 present.
    isUniqueName31Created = false;
    isUniqueName4Deleted = false;

  }


  /**
   * The fixed names share domain and location and differ only by name; the "test_domain" domain is
   * what isProviderApplicable keys on.
   */
  static UniqueName UNIQUE_NAME1 = ModelAccess.createUniqueName("test_domain", "test_location", "test_name1");

  static UniqueName UNIQUE_NAME2 =
      ModelAccess.createUniqueName("test_domain", "test_location", "test_name2");

  static UniqueName UNIQUE_NAME3 = ModelAccess.createUniqueName("test_domain", "test_location", "test_name3");

  static UniqueName UNIQUE_NAME31 =
      ModelAccess.createUniqueName("test_domain", "test_location", "test_name31");

  private static boolean isUniqueName31Created = false;

  /**
   * canCreateUniqueName compares shape types against this exact string.
   */
  static String MY_METACLASS = "test_matclass";

  static UniqueName UNIQUE_NAME4 =
      ModelAccess.createUniqueName("test_domain", "test_location", "test_name4");

  private static boolean isUniqueName4Deleted = false;

  static UniqueName UNIQUE_NAME5 = 
      ModelAccess.createUniqueName("test_domain", "test_location", "test_name5");

  /**
   * Per instance, unlike the static flags; registered sets it and unregistered clears it.
   */
  private Model myModel;
}
