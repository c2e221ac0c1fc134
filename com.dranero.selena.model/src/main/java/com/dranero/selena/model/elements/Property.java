/*
 * A named string property of an element, which may be writable and may have nested subproperties.
 */
package com.dranero.selena.model.elements;

public interface Property {
	/**
	 * Reserved keys begin with "$", except SYNCHRONIZED. The four META_ keys share the "$meta:"
	 * prefix.
	 */
	public final static String NAME = "$name";
	public final static String METACLASS = "$metaclass";
	public final static String SHORTCUT = "$imported";
	public final static String SYNCHRONIZED = "automaticallySynchronized";

	public final static String META_CHILDREN = "$meta:children";
	public final static String META_CHILDNODES = "$meta:child:nodes";
	public final static String META_CHILDLINKS = "$meta:child:links";
	public final static String META_CHILD_REFERENCE_COLLECTION = "$meta:child:referenceCollection";

  public String getName();
  public String getValue();

  public boolean isWritable();
  
  public boolean canSetValue(String value);
  public void setValue(String value);
  
  public PropertyMap getSubproperties();
  
  public Element getElement();
}
