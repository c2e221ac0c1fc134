package com.dranero.selena.model.util.various;

import com.dranero.selena.model.elements.Property;

/**
 * Known names for Model Element Properties
 * 
 * 
 */
public interface PropertySet extends Property {
	/**
	 * Means that the property stores Metaclass of the Model Element
	 */
	public final static String METACLASS="$metaclass";

	/**
	 * Means that the property stores Name of Model Element
	 */
	public final static String NAME="$name";
	
	/**
	 * Means that the property stores fully qualified name of element depending of its type
	 * and parents. It is similar to tag with name "@name" but without using Naming Policy
	 */
	public static final String FULL_NAME="$fullName";

	/**
	 * Means that the property stores name of language
     * technology which is used by this element
     * (Also project resources and files have this 
     * property)
	 */
	public final static String LANGUAGE="$language";

	/**
	 * Means that javasource reference is read only
	 */
	public final static String READ_ONLY="$readOnly";

	/**
	 * Means that the property stores IFile of project resource
	 */
	public final static String FILE="$file";

	/**
	 * Means that the property stores IFolder of project resource
	 */
	public final static String DIAGRAM_FOLDER="$diagram_folder";
	
	/**
	 * Means that the property stores IProject of project resource
	 */
	public final static String DIAGRAM_PROJECT="$diagram_project";
	
	/**
	 * Means that the property stores name of default diagram
	 */
	public final static String DEFAULT_DIAGRAM_NAME="$default_diagram_name";

	/**
	 * Means that the property stores declaration text of entity
	 */
	public final static String DECLARATION_TEXT="$declarationText";

	/**
	 * Means that property stores body of Element.
	 */
	public final static String TEXT="$text";
	
	/**
	 * Means that the property stores state of reference 
	 * is referenced 
	 */
	public final static String IMPORTED="$referenced";
	
	/**
	 * Means that the property stores value of source reference 
	 */
	public final static String SOURCE="$source";
	
	/**
	 * Means that property stores start position in source 
	 * for DesignPattern marks
	 */
	public final static String START_POSITION="$startPosition";

	/**
	 * Means that property stores end position in source 
	 * for DesignPattern marks
	 */
	public final static String END_POSITION="$endPosition";
	
	/**
	 * Means the property stores inheritance <b>information</b>
	 */
	public final static String EXTENDS="$extends";
	
	/**
	 * Means the property stores interfaces implemented by this class
	 */
	public final static String IMPLEMENTS="$implements";
	
	/**
	 * Means the property stores interface information
	 */
	public final static String INTERFACE="$interface";
	
	/**
	 * Means the property stores declared exceptions
	 * (if it is method) 
	 */
	public final static String EXCEPTION="$exception";
	
	/**
	 * Means that the property stores "Public" modifier flag
	 */
	public final static String PUBLIC="$public";

	/**
	 * Means that the property stores "Private" modifier flag
	 */
	public final static String PRIVATE="$private";

	/**
	 * Means that the property stores "Protected" modifier flag
	 */
	public final static String PROTECTED="$protected";

	/**
	 * Means the property stores "Package" modifier flag
	 */
	public final static String PACKAGE_LOCAL="$package_local";

	/**
	 * Means that the property stores "Abstract" modifier flag
	 */
	public final static String ABSTRACT="$abstract";

	/**
	 * Means that the property stores "Deprecated" modifier flag
	 */
	public final static String DEPRECATED="$deprecated";

	/**
	 * Means that the property stores "Static" modifier flag
	 */
	public final static String STATIC="$static";
	
	/**
	 * Means that property stores "Final" modifier flag
	 */
	public final static String FINAL="$final";
	
	/**
	 * Means that property stores "Strictfp" modifier flag
	 */
	public final static String STRICTFP="$strictfp";
	
	/**
	 * Means that property stores "Native" modifier flag
	 */
	public final static String NATIVE="$native";
	
	/**
	 * Means that property stores "Transient" modifier flag
	 */
	public final static String TRANSIENT="$transient";
	
	/**
	 * Means that property stores "Volatile" modifier flag
	 */
	public final static String VOLATILE="$volatile";
	
	/**
	 * Means that property stores "Synchronized" modifier flag
	 */
	public final static String SYNCHRONIZED="$synchronized";
	
	/**
	 * Means that property stores "Compiled" modifier flag
	 */
	public final static String COMPILED="$compiled";
	
	/**
	 * Means that property stores "Synthetic" modifier flag
	 */
	public final static String SYNTHETIC="$synthetic";

	/**
	 * Means that property stores "MemberSignature"
	 * to hold the extracted signature which perfectly
	 * identifies this element within the parent element
	 */
	public static final String MEMBER_SIGNATURE="$memberSignature";

	/**
	 * Means that property stores flag - is the method a 
	 * a constructor 
	 */
	public static final String CONSTRUCTOR="$constructor";

	/**
	 * Means that property stores body of member(method or
     * attribute initialisation).
	 */
	public static final String BODY="$body";
	
	/**
	 * Means that property stores type string
	 */
	public final static String TYPE="$type";

	/**
	 * Means that property stores referenced element which is declared as type.
	 */
	public final static String TYPE_REFERENCED_ELEMENT="$typeReferencedElement";
	
	/**
	 * Means that property stores if type is array
	 */
	public final static String ARRAY="$array";

	/**
	 * Means that property stores dimension if type is array
	 */
	public final static String DIMENSION="$dimension";
	
	/**
	 * Means that property stores size if type is array
	 */
	public final static String SIZE="$size";	

	/**
	 * Means that property stores expression of initial value
	 */
	public final static String INITIAL_VALUE="$initialValue";	

	/**
	 * Means that property stores type string (of method's return)
	 */
	public final static String RETURN_TYPE="$returnType";
		
	/**
	 * Means that property stores referenced element which is declared as type.
	 */
	public final static String RETURN_TYPE_REFERENCED_ELEMENT="$returnTypeReferencedElement";
	
	/**
	 * Means that property stores reference to array of thrown exceptions
	 */
	public final static String THROWS="$throws";

	/**
	 * Is used to hold the element to which reference is pointing
	 */
	public final static String REFERENCED_ELEMENT="$referencedElement";
	
	/**
	* Means that the property stores information about parameter of Operation.
	*/
	public final static String PARAMETER="$parameter";

	/**
	* Means that the property stores information about inner element.
	*/
	public final static String INNER_ELEMENT="$innerElement";

	/**
	 * Means that property stores associated Comment text.
	 */
	public final static  String COMMENT="$comment";
	
	/**
	 * Means that property stores reference to the package
	 * where the element belongs.
	 */
	public final static String PACKAGE="$package";

	/**
	 * Means that property is used to store temporary java representation
	 * (PSI AST Node) for specific
	 * element which should not be serialized or included in model delta tree 
	 */
	public final static String JAVA_ELEMENT="$java_element";
	
	/**
	 * Means that property is used to store temporary uml representation
	 * for specific element of java code which should not be included in 
	 * model delta tree and serialized
	 */
	public final static String UML_REPRESENTATION="$uml_representation";
	
	/**
	 * Property to hold the link to the UCM Property Descriptor 
	 */
	public final static String PROPERTY_DESCRIPTOR="$property_descriptor";
	
	/**
	 * Property to hold the Project Nature ID 
	 */
	public final static String PROJECT_NATURE = "$nature";

	/**
	 * Property to hold the ID of the project in which the model element is originally placed
	 */
	public final static String ORIGINAL_PROJECT = "$original_project";	

	/**
	 * Deprecated the property that stores diagram's UIN
	 */
	public final static String DIAGRAM_UIN="DiagramUIN";
	
	/**
	 * Deprecated the property that stores active diagram's UIN
	 */
	public final static String ACTIVE_DIAGRAM_UIN="$ActiveDiagramUIN";

	/**
	 * Property that store information that elements and unmapped
	 * links must be hidden
	 */
	public final static String HIDDEN="$hidden";

    /**
     * Property that store information that elements and unmapped
     * links must be hidden and his children should be hidden too.
     */
    public final static String HIDDEN_WITH_OPTIONS="$hiddenWithOptions";

	/**
	 * Property that store information that elements and unmapped
	 * links must be hidden.
	 */
	public final static String HIDDEN_FIELD="$hidden_field";

	/**
	 * Means that the CompositeProperty is the compositeModifiers 
	 */
	public final static String COMPOSITE_MODIFIERS="modifiers";
	
	/**
	 * Mask of the "Public" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_PUBLIC_MASK=1;

	/**
	 * Mask of the "Protected" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_PROTECTED_MASK=2;
	
	/**
	 * Mask of the "Private" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_PRIVATE_MASK=4;
	/**
	 * Mask of the "Abstract" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_ABSTRACT_MASK=8;
	/**
	 * Mask of the "Deprecated" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_DEPRECATED_MASK=16;
	/**
	 * Mask of the "Static" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_STATIC_MASK=32;
	/**
	 * Mask of the "Final" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_FINAL_MASK=64;
	/**
	 * Mask of the "Strictfp" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_STRICTFP_MASK=128;
	/**
	 * Mask of the "Native" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_NATIVE_MASK=256;
	/**
	 * Mask of the "Transient" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_TRANSIENT_MASK=512;
	/**
	 * Mask of the "Volatile" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_VOLATILE_MASK=1024;
	/**
	 * Mask of the "Synchronized" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_SYNCHRONIZED_MASK=2048;
	/**
	 * Mask of the "Compiled" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_COMPILED_MASK=4096;
	/**
	 * Mask of the "Synthetic" flag in the compositeModifiers
	 */
	public final static int MODIFIERS_SYNTHETIC_MASK=8192;
	/**
	 * Mask of the pattern flag in the compositeModifiers
	 */
	public final static int MODIFIERS_PATTERN_MASK=0x4000;
	
	/**
	 * Holds the hyperlink
	 */
	public final static String HYPERLINK="@url";
	
	/**
	 * Property to hold the reference to Model Pattern,
	 */
	public final static String PATTERN="$pattern";
	
	/**
	 * Property to hold the pattern roles
	 */	
	public final static String PATTERN_ROLES="$pattern_roles";
	
	/**
	 * Property to hold the unique name of the reference
	 * pointing
	 */
	public final static String SELF_PATTERN="$self_pattern";
	
	/**
	 * Stores the reference to the ModelPatternWizard
	 */
	public final static String PATTERN_WIZARD="$pattern_wizard";
	
	/**
	 * Stores the list of the pattern participants
	 */
	public final static String PATTERN_PARTICIPANTS="$pattern_participants";	
	
	/**
	 * Means that element must be extracted to separate 
	 * file. 
	 */
	public final static String EXTRACT_TO_SEPARATE_FILE="$design:extractToSeparateUnit";

	/**
	 * Means that the Java elements must not be placed inside
	 * separate Java units,
	 * just comment them as single text
	 */
	public final static String COMBINE_WITH_PARENT_FILE="$design:combineWithParentUnit";	
	
	/**
	 * Means that property stores info about type core entity,
	 * which is represented by this design entity. 
	 */
	public final static String DESIGN_ENTITY_TYPE="$design:entity_type";

	/**
	 * Unlike the property names around it, these three values carry neither the "$" nor the
	 * "$design:" prefix, so they are plain words rather than keys in that form.
	 */
	public final static String DESIGN_ENTITY_NODE="node";
	
	public final static String DESIGN_ENTITY_LINK="link";
	
	public final static String DESIGN_ENTITY_VIEW="view";
		
	
	/**
	 * Means that entity has storage capable
	 * to store its information in separate archive file.   
	 */
	public final static String DESIGN_SEPARATABLE_STORAGE="$design:separatableStorage";
	
	
	/**
	 * Name of property for diagram's details level (
	 * for example it can be set to map to unmapped
	 * links level - show only mapped links or show all links)
	 * (DiagramDetailsLevel.SHOW_MAPPED_LINKS 
	 * or DiagramDetailsLevel.SHOW_UNMAPPED_LINKS)   
	 */
	public static final String DIAGRAM_DETAILS_LEVEL = "$details";

	/**
	 * Name of property for decoration
	 */
	public static final String SHOW_DECORATION = "$decoration";
	
	/**
	 * Name of property for name template
	 */
	public static final String NAME_TEMPLATE = "$nametemplate";
	
    /**
     * Property that stores information about element to clone
     */
    public final static String ELEMENT_TO_CLONE = "$elementToClone";

    /**
     * Property that stores information about property is readOnly
     */
    public final static String READ_ONLY_NAME = "$ro-name";

    /**
     * Property that stores information strict clone requirements(all information must be clone without any information loss )
     */
    public final static String STRICT_CLONE_REQUIREMENTS = "$strictClone";
}
