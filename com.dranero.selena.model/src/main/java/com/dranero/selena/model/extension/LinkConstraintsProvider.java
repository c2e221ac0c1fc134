package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;

/**
 * The two checkParticipant overloads swap the role and old-participant positions and differ in the
 * new participant's type. Java picks an overload by static types, so a call passing bare null
 * literals in the middle slots is ambiguous. Failure is signalled only by throwing
 * ConstraintsViolationException.
 */
public interface LinkConstraintsProvider extends Provider {
    // Constraints are traversed after checks "canSetParticipant"

    // Note: name of entity role is optional (i.e. may be null)
    // Note: function can be used in both cases i.e. when new participant is added as
    //       well in the case when an existing participant is changed.
    public void checkParticipant(Entity e, 
                                 String role,  // name of the role of participant (can be null)
                                 Element oldParticipant, // the old participant that is going
                                 //    to be replaced by the new one (can be null for new entity)
                                 Element newParticipant) 
        throws ConstraintsViolationException;

    // Note: name of entity role is optional (i.e. may be null)
    // Note: function can be used in both cases i.e. when new participant is added as
    //       well in the case when an existing participant is changed.
    public void checkParticipant(Entity e, 
                                 Element oldParticipant, // the old participant that is going
                                 //    to be replaced by the new one (can be null for new entity)
                                 String role, // name of the role of participant (can be null)
                                 String newParticipant) 
        throws ConstraintsViolationException;
}
