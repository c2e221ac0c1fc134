/*
 * Minimal Participant that holds the unique name and role given at construction. It has no
 * properties, so getPropertyValue always returns null.
 */
package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.Participant;
import com.dranero.selena.model.elements.UniqueName;

public class ParticipantAdapter implements Participant
{
    private UniqueName myUin;
    private String myRole;

    /**
     * The role-only form leaves the unique name null, so getUniqueName returns null.
     */
    public ParticipantAdapter(String role)
    {
        this(null, role);
    }

    public ParticipantAdapter(UniqueName uin, String role)
    {
        myRole = role;
        myUin = uin;
    }

    public UniqueName getUniqueName()
    {
        return myUin;
    }

    public String getRole()
    {
        return myRole;
    }

    public String getPropertyValue(String propertyName)
    {
        return null;
    }

}
