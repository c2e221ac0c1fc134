package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.enum_.ParticipantEnumeration;

/**
* Extension of interface LinkProvider such that it could
* be given to the <code>Model.setLinkProvider</code> method
* when e.g. the entity roles can not be named explicitly and
* they are described generically by an order (index) in the sequence
* of roles of the entity
*/
public interface LinkProviderEx extends LinkProvider {
    /**
     * Returns every participant of e with no role name, for roles identified only by position.
     */
    public ParticipantEnumeration allParticipants(Entity e);
}
