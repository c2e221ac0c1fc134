/*
 * Abstract base that redeclares every Link participant operation as abstract, leaving subclasses
 * to implement role queries, participant lookup and participant changes. FilteredEntityImpl
 * answers the same operations itself with false, null or no action.
 */
package com.dranero.selena.model.extension.filter.elements.impl;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.enum_.ParticipantEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.extension.filter.elements.IFilteredLink;

/**
 * Base class for filtered links.
 */
public abstract class FilteredLinkImpl implements IFilteredLink {

	/**
	 * Each canSetParticipant overload guards the setParticipant overload with the same parameter
	 * order.
	 */
	public abstract boolean canSetParticipant(String role, Element oldParticipant, Element newParticipant);

	public abstract boolean canSetParticipant(Element participant, String oldRole, String newRole);

	public abstract StringEnumeration participantRoles();

	public abstract ElementEnumeration participants(String roleName);

	public abstract void setParticipant(Element participant, String oldRole, String newRole);

	public abstract void setParticipant(String roleName, Element oldParticipant, Element participant);

	public abstract ParticipantEnumeration allParticipants();

}
