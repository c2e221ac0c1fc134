package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;

/**
 * setParticipant has undefined behaviour unless canSetParticipant was called first. Each setter
 * overload has a matching canSetParticipant overload with the same argument order, and the check
 * should be made with the same arguments as the set.
 */
public interface LinkProvider extends Provider {
    // Tests, whether the entity is a link. Only then other
    // methods of the provider can be called:
    public boolean isLinkProviderApplicable(Entity e);

    // Note: name of entity role is optional (i.e. may be null)
    public UniqueNameEnumeration participants(Entity e, String roleOfParticipant); // given name of a role of participant
    // returns participant reference of the parametrized role

    public StringEnumeration participantRoles(Entity e); // returns names of the participant roles of the entity

    // Note: name of entity role is optional (i.e. may be null)
    // Note: function can be used in both cases i.e. when new participant is added as
    //       well in the case when an existing participant is changed.
    // NOTE: call canSetParticipant() before any action, when not performed, function has undefined behaviour
    public void setParticipant(Entity e, 
                               String role,  // name of the role of participant (can be null)
                               Element oldParticipant, // the old participant that is going
                               //    to be replaced by the new one (can be null for new entity)
                               Element newParticipant);

    // Note: name of entity role is optional (i.e. may be null)
    // Note: function can be used in both cases i.e. when new participant is added as
    //       well in the case when an existing participant is changed.
    // NOTE: call canSetParticipant() before any action, when not performed, function has undefined behaviour
    public void setParticipant(Entity e, 
                               Element oldParticipant, // the old participant that is going
                               //    to be replaced by the new one (can be null for new entity)
                               String role, // name of the role of participant (can be null)
                               String newParticipant);

    /**
     * This is the guard for the Element setParticipant overload. Call it with the same role and
     * participants before setting.
     */
    public boolean canSetParticipant(Entity e, 
                                 String role,  // name of the role of participant (can be null)
                                 Element oldParticipant, // the old participant that is going
                                 //    to be replaced by the new one (can be null for new entity)
                                 Element newParticipant);

    /**
     * This is the guard for the String overload. Here the old participant comes before the role,
     * the reverse of the Element variant, so a null passed in either middle slot needs a cast to
     * select this overload.
     */
    public boolean canSetParticipant(Entity e, 
                                 Element oldParticipant, // the old participant that is going
                                 //    to be replaced by the new one (can be null for new entity)
                                 String role,  // name of the role of participant (can be null)
                                 String newParticipant);
}
