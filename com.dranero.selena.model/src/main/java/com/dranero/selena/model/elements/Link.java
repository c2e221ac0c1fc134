/*
 * Relates an element to its participants, grouped by role. Participants can be listed for one
 * role, and roles or all participants enumerated. One overload replaces a participant with another
 * element, the other moves it to another role, and each has a matching can-method.
 */
package com.dranero.selena.model.elements;

import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.enum_.ParticipantEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;

public interface Link {
    public ElementEnumeration participants(String role);
	
    public StringEnumeration participantRoles();
	
    public void setParticipant(String role, Element elememnt, Element newParticipant);
    public void setParticipant(Element element, String role, String newParticipantRole);
	
    public boolean canSetParticipant(Element element, String role, String newParticipantRole);
    public boolean canSetParticipant(String role, Element elememnt, Element newParticipant);
	
    public ParticipantEnumeration allParticipants();
}
