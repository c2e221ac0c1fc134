package com.dranero.selena.model.util.various;

import com.dranero.selena.model.enum_.StringEnumeration;

/**
 * Class LinkRolesEnumeration represents enumeration that contains Roles <b>"Client"</b> and <b>"Supplier".</b><br>
 * Method hasMoreElements() returns true |(hasMoreElements() == true) ? next() : "none roles"|
 */
public class LinkRolesEnumeration implements StringEnumeration {

    /**
     * Method hasMoreElements() returns true |(hasMoreElements() == true) ? next() : "none roles"|
     * @return True or False .
     */
    public boolean hasMoreElements() {
        // The enumeration is exhausted once myNext becomes null, after exactly two elements.
        return  myNext != null;
    }
    /**
     * Method next() returns <b>Role</b> - "Client" or <b>Role</b> -  "Supplier".
     * @return <b>Role</b> - "Client" or <b>Role</b> -  "Supplier".
     */
    public String next() {
        // Yields "Client", then "Supplier", then null on every further call; it never throws
        // NoSuchElementException.
        String next = myNext;
        if (LinkRoles.CLIENT.equals(myNext)) {
            myNext =  LinkRoles.SUPPLIER;
        } else if (LinkRoles.SUPPLIER.equals(myNext)) {
            myNext = null;
        }
        return next;
    }
    /**
     * Method nextElement() returns <b>Role</b> - "Client" or <b>Role</b> -  "Supplier".
     * @return <b>Role</b> - "Client" or <b>Role</b> -  "Supplier".
     */
    public Object nextElement() {
        // Shares the cursor with next(), so mixing the two calls advances the same sequence.
        return next();
    }
    /**
     * First Role - "Client".
     */
    private String myNext = LinkRoles.CLIENT;
}
