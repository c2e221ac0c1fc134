package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.UniqueName;

import java.util.HashMap;
import java.util.Map;

/**
 * The class implements a helper mechanism to let
 * the viewer invoke the hasChildren (for Labels)
 * method of the ITreeContentProvider only on some 
 * decisive Elements, which will later on have Entities
 * as Children.
 * 
 * It implements a type of replacement mechanism, that 
 * a Class must register all handled subdomains for with the method 
 * addHandledDomain(String, String, boolean).
 */
public class DataModelTCPHelper {

    /**
     * Top Level Hashmap containing the domain names as keys and the 
     * inner maps as values
     * 
     * The inner maps are containing the subdomain names as keys
     * and a Boolean as value, indicating whether the entities of
     * that subdomain have children
     */
    static Map domainMap = new HashMap();

    // Constants 
    private static final int UNKNOWN = 0;
    /**
     * Three states let callers tell "registered as childless" apart from "not registered". UNKNOWN
     * is 0, the value returned by default.
     */
    private static final int FALSE = 1;
    private static final int TRUE = 2;

    /**
     * Check whether an Object can be handled by the helper    
     * 
     * !!!!!!!!!!!!!!
     * DO NOT WRITE UNNECESSARY DEBUGGING LOGS HERE
     * !!!!!!!!!!!!!!!
     * 
     * @param element    Object to check
     * @return           <code>true</code> if the helper can handle it
     *                   <code>false</code> if not (e.g. because not registered)
     */
    public static boolean canHandleHasChildren(Object element) {
        // True for both registered states. Only an unregistered subdomain yields false.
        int ret = hasChildrenInt(element);
        return ret != UNKNOWN;
    }

    /**
     * Delivers knowledge about an Object, if it has a Child or not
     * 
     * !!!!!!!!!!!!!!
     * DO NOT WRITE UNNECESSARY DEBUGGING LOGS HERE
     * !!!!!!!!!!!!!!!
     * 
     * @param element    Object to check for Children
     * @return           <code>true</code> if it has children 
     *                   <code>false</code> if not
     */
    public static boolean hasChildren(Object element) {
        int ret = hasChildrenInt(element);
        // UNKNOWN also yields false here. Check canHandleHasChildren first so unregistered
        // entities are not taken as childless.
        if (ret == TRUE) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Delivers knowledge about an Object, if it has a Child or not
     * 
     * The method looks up the registration of the domain and subdomain
     * of an Entity's unique name.
     * 
     * !!!!!!!!!!!!!!
     * DO NOT WRITE UNNECESSARY DEBUGGING LOGS HERE
     * !!!!!!!!!!!!!!!
     * 
     * @param element    Object to check for Children
     * @return           <code>TRUE</code> if registered as having children,
     *                   <code>FALSE</code> if registered as having none,
     *                   <code>UNKNOWN</code> if not registered
     */
    private static int hasChildrenInt(Object element) {
        // Default 
        int ret = UNKNOWN;

        // we can do some analysis
        if (element instanceof Entity) {
            // Only Entities can be answered. Any other object, and any unregistered domain or
            // subdomain, gives UNKNOWN.
            Entity entity = (Entity)element;
            UniqueName un = entity.getUniqueName();
            // look which domain we have
            Map thisDomainSetup = (Map)domainMap.get(un.getDomain());
            if (thisDomainSetup != null) {
                // look registration for this subdomain
                Boolean reg = (Boolean)thisDomainSetup.get(un.getSubDomain());
                if (reg != null) {
                    if (reg.booleanValue() == true) {
                        // registered as having children
                        ret = TRUE;
                    }
                    else {
                        // registered as having no children
                        ret = FALSE;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Method to add a subdomain to the handled domain associations 
     * 
     * ATTENTION: All SubDomains must be entered!!
     *          Subdomains not registered here are not handled by the
     *          canHandleHasChildren mechanism.
     * 
     * @param domainName       Name of the Domain
     * @param subDomainName    Name of the SubDomain (e.g. "f" | "F")
     * @param withNestedSet    Whether the entities of the subdomain have children
     */
    public static void addHandledDomain(String domainName, String subDomainName, boolean withNestedSet) {
        // domainMap is static, so a registration applies to every caller in the class loader.
        // Registering the same subdomain again overwrites its flag.
        Map thisDomain = (Map)domainMap.get(domainName);
        if (thisDomain == null) {
            thisDomain = new HashMap();
            // add to domain map
            domainMap.put(domainName, thisDomain);
        }
        // add to sub domain map
        thisDomain.put(subDomainName, withNestedSet ? Boolean.TRUE : Boolean.FALSE);
    }
}
