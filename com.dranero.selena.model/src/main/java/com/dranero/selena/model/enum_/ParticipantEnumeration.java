/*
 * Typed enumeration whose next method returns each item as a Participant.
 */
package com.dranero.selena.model.enum_;

import com.dranero.selena.model.elements.Participant;

import java.util.Enumeration;

public interface ParticipantEnumeration extends Enumeration {
    public Participant next();
}
