package com.dranero.selena.model.util.various;

/**
 *  View sub-properties
 */
public interface IViewOption {
    /**
    * View Bounds.
    */
    public final static String BOUNDS = "bounds";

    /**
    * View Bounds. Check boolean.
    */
    public final static String SIZE_SETTED_BY_USER = "bounds_setted_by_user";

    /**
    * View Foreground Color.
    */
    public final static String FOREGROUND_COLOR = "foreground_color";

    /**
    * View Background Color.
    */
    public final static String BACKGROUND_COLOR = "background_color";

    /**
    * View 3Dlook Flag.
    */
    public final static String DLOOK = "3Dlook";

    /**
    * View Contents Flag.
    */
    public final static String ONLY_TEXT = "text_only";
    
    /**
    * View Source Anchor.
    */
    public final static String SOURCE_ANCHOR = "sourceAnchor";
    
    /**
    * View Target Anchor.
    */
    public final static String TARGET_ANCHOR = "targetAnchor";	
}
