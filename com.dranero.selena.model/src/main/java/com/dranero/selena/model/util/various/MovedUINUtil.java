package com.dranero.selena.model.util.various;

/**
 * This is helper class to manage moved uined property
 * It has constants of propertys and method to create 
 * values of movedUins_s
 */
public abstract class MovedUINUtil {
    /**
     * key of property list that contains map of moved entyties uins 
     */
    public static final String MOVED_UIN = "$movedUins";
    /**
     * key of property value that contains uin of some entity before 
     * changing MOVED_UIN - looking on ownerIDs 
     * for this field property "$movedUins$old" of entity same as $ownerID
     * of its ancestor in movement_units_cycle
     */
    public static final String SUBPROPERTY_OLD_UIN = "$movedUins$old";
    
    /**
     * key of property value that contains uin of some entity after 
     * changing MOVED_UIN - looking on ownerIDs 
     * for this field property "$movedUins$new" of entity same as id  
     * of its successor with $ownerID in movement_units_cycle
     */
    public static final String SUBPROPERTY_NEW_UIN = "$movedUins$new"; 
    
    /**
     * value of MOVED_UIN property consists of 2 uins and 
     * symvol VALUES_SEPARATOR
     * It is:
     * oldUin + VALUES_SEPARATOR + newUin
     */
    public static final String VALUES_SEPARATOR = "_valuesSeparator_";
    
    /**
     * Builds MOVED_UIN property value from
     * pair of uins
     * @param oldUin
     * @param newUin
     * @return combined value
     */
    public static final String createValue(String oldUin, String newUin) {
        // Example: createValue("a", "b") gives "a_valuesSeparator_b". A null argument becomes the
        // text "null" through string concatenation. Splitting the value back is unambiguous only
        // if neither uin contains the separator text.
        return oldUin + VALUES_SEPARATOR + newUin;
    }
   
}
