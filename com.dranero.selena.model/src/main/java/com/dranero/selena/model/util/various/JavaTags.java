package com.dranero.selena.model.util.various;

/**
 * Java-defined Model Element Properties
 */
public interface JavaTags {
    /**
     * Description tag prefix
     */
    public final static String TAG_PREFIX = "@";

    /**
     * Author tag. 
     */
    public final static String AUTHOR="@author";

    /**
     * Version tag. 
     */
    public final static String VERSION="@version";

    /**
     * Method's parameter tag. 
     */
    public final static String PARAM="@param";

    /**
     * Method's return tag. 
     */
    public final static String RETURN="@return";

    /**
     * Method's throwing exception tag. 
     */
    public final static String EXCEPTION="@exception";

    /**
     * See tag. 
     */
    public final static String SEE="@see";

    /**
     * Since tag. 
     */
    public final static String SINCE="@since";
    
    /**
     * Serial tag.
     */
    public final static String SERIAL="@serial";

    /**
     * Deprecated tag.
     */
    public final static String DEPRECATED="@deprecated";
}
