package com.dranero.selena.model.util.various;

/**
 * Holds the names for some low-level properties of Class Diagram.
 */
public interface DiagramPropertySet {
	/**
	 * Name of the parent property to provide reference from move-able diagram to its parent entity.
	 */
	public static final String MOVEABLE_DIAGRAM_PARENT = "$moveableDiagramParent";
    
    /**
     * indicates that the new diagram will not have a UIN
     * and will be parent link between
     * diagram and its parent entity  
     */
    public static final String PARENT_UIN="$parentUin";
    
    /**
     * This property is equal to Creation Date of one of the diagrams in
     * the blue model which is marked as default for creation of the granulated
     * model
     */
    public static final String DEFAULT_DIAGRAM="$defaultDiagram";
    
    /**
     * This is the type of diagram that is created by default for creating 
     * granulated model. This diagram is always Package Diagram 
     */
    public static final String DEFAULT_DIAGRAM_METACLASS = "Package Diagram";
  
	/**
	 * Unlike most names here, the value of AUTOMATICALLY_SYNCHRONIZED below has no "$" prefix and
	 * is matched by that exact text.
	 */
	public static final String REFERENCE = "$shortcutReference";
	
	public static final String AUTOMATICALLY_SYNCHRONIZED = "automaticallySynchronized";
	
	public static final String OWNER_COLLECTION = "$ownerCollection";
	
	/**
	 * Seven names: NAME and METACLASS from PropertySet, STEREOTYPE and ALIAS from Tags, and three
	 * literal $meta keys written inline.
	 */
	public static final String[] REFERENCES_INHERITED_PROPERTIES = new String[] {
		PropertySet.METACLASS,
		Tags.STEREOTYPE,
		PropertySet.NAME,
		"$meta:child:nodes",
		"$meta:child:links",
		"$meta:children",
		Tags.ALIAS
	};
	
}
