package com.dranero.selena.model.util.various;

/**
 * Known Model Elements metaclasses.
 * 
 * 
 */
public interface Metaclass {
    /** Metaclass "Project". */
    public final static String PROJECT="Project";

    /** Metaclass "Root".
     * @deprecated Use {@link #PACKAGE_FRAGMENT_ROOT} instead of it.
     */
    public final static String ROOT="Root";

    /** Metaclass "Model". */
    public final static String MODEL="Model";

    /** Metaclass "Package". */
    public final static String PACKAGE="Package";

    /** Metaclass "Class". */
    public final static String CLASS="Class";
	
	/** Metaclass "Interface". */
	public static final String INTERFACE="Interface";

    /** Metaclass "Operation". */
	public static final String OPERATION="Operation";

    /** Metaclass "Attribute". */
    public final static String ATTRIBUTE="Attribute";

    /** Metaclass "Messages Link". */
    public final static String MESSAGES_LINK="Messages Link";

	/** Metaclass "Generalization Link". */
	public static final String GENERALIZATION_LINK="Generalization Link";

	/** Metaclass "Implementation Link". */
	public static final String IMPLEMENTATION_LINK="Implementation Link";

    /** Metaclass "Association Link". */
    public final static String ASSOCIATION_LINK="Association Link";

    /** Metaclass "Hyperlink". */
    public final static String HYPERLINK="Hyperlink";

    /** Metaclass "Dependency Link". */
	public static final String DEPENDENCY_LINK="Dependency Link";

	/** Metaclass "Collaboration Link".  */
    public final static String COLLABORATION_LINK="Collaboration Link";

    /** Metaclass "Class Diagram". */
    public final static String CLASS_DIAGRAM="Class Diagram";

    /** Metaclass "Package Diagram". */
    public final static String PACKAGE_DIAGRAM="Package Diagram";

    /** Metaclass "Component Diagram". */
    public final static String COMPONENT_DIAGRAM="Component Diagram";

    /** Metaclass "Sequence Diagram". */
	public static final String SEQUENCE_DIAGRAM="Sequence Diagram";

    /** Metaclass "State Diagram". */
    public final static String STATE_DIAGRAM="State Diagram";

    /** Metaclass "Use Case Diagram". */
    public final static String USE_CASE_DIAGRAM="Use Case Diagram";

    /** Metaclass "Activity Diagram". */
    public final static String ACTIVITY_DIAGRAM="Activity Diagram";

    /** Metaclass "Deployment Diagram". */
    public final static String DEPLOYMENT_DIAGRAM="Deployment Diagram";

    /** Metaclass "Collaboration Diagram". */
    public final static String COLLABORATION_DIAGRAM="Collaboration Diagram";

	/** Metaclass "Collaboration Diagram [20]". */
    public final static String COLLABORATION_DIAGRAM_20="Collaboration Diagram [20]";

    /** Metaclass "Actor". */
    public final static String ACTOR="Actor";

    /** Metaclass "Activity". */
    public final static String ACTIVITY="Activity";

    /** Metaclass "Object". */
    public final static String OBJECT="Object";

    /** Metaclass "Decision". */
    public final static String DECISION="Decision";

    /** Metaclass "Transition". */
    public final static String TRANSITION="Transition";

    /** Metaclass "Signal Receipt". */
    public final static String SIGNAL_RECEIPT="Signal Receipt";

    /** Metaclass "Signal Sending". */
	public static final String SIGNAL_SENDING="Signal Sending";
	
	/** Metaclass "Swimlane". */
	public static final String SWIMLANE="Swimlane";
	
    /** Metaclass "State". */
	public static final String STATE="State";

    /** Metaclass "Start State". */
	public static final String START_STATE="Start State";

    /** Metaclass "End State". */
	public static final String END_STATE="End State";

	/** Metaclass "Component". */
	public static final String COMPONENT="Component";
	
	/** Metaclass "Subsystem". */
	public static final String SUBSYSTEM="Subsystem";
	
    /** Metaclass "Use Case". */
    public final static String USE_CASE="Use Case";

    /** Metaclass "History". */
    public final static String HISTORY="History";

    /** Metaclass "Node". */
    public final static String NODE="Node";

    /** Metaclass "Includes Link". */
    public static final String INCLUDES_LINK="Includes Link";

    /** Metaclass "Extends Link". */
    public final static String EXTENDS_LINK="Extends Link";

    /** Metaclass "Deferred Event". */
    public static final String DEFERRED_EVENT="Deferred Event";

    /** Metaclass "Internal Transition". */
    public static final String INTERNAL_TRANSITION="Internal Transition";

    /** Metaclass "System Boundary". */
    public static final String SYSTEM_BOUNDARY="System Boundary";

    /** Metaclass "Object Flow". */
    public static final String OBJECT_FLOW="Object Flow";

    /** Metaclass "Note Link". */
    public final static String NOTE_LINK="Note Link";

    /** Metaclass "Statement Block". */
    public static final String STATEMENT_BLOCK="Statement Block";

    /** Metaclass "Extension Point". */
    public static final String EXTENSION_POINT="Extension Point";

    /** Metaclass "Synchronization Bar". */
	public static final String SYNC_BAR="Synchronization Bar";    
	
	/** Metaclass "Note". */
	public static final String NOTE="Note";

	/** Metaclass "Class by pattern" */
	public static final String CLASS_BY_PATTERN="Class By Pattern";

	/** Metaclass "Entity Ejb" */
	public static final String ENTITY_EJB="Entity EJB";

	/** Metaclass "Session Ejb" */
	public static final String SESSION_EJB="Session EJB";

	/** Metaclass "Message-Driven Ejb" */
	public static final String MESSAGE_DRIVEN_EJB="Message-Driven EJB";

	/** Metaclass "Link by pattern" */
	public static final String LINK_BY_PATTERN="Link By Pattern";

	/** Metaclass "Message" */
	public static final String MESSAGE="Message Link";

	/** SequenceMessage Metaclass */
	public static final String SEQUENCE_MESSAGE="Message Link";

	/** Return Link metaclass */
	public static final String RETURN_LINK="Return Link";

	/** Activation metaclass */
	public static final String ACTIVATION="Activation";

	/**
	 * Pattern metaclass
	 */
	public static final String PATTERN="Pattern";
	
	/**
	 * Property Metaclass
	 */
	public static final String PROPERTY="Property";

    /**
     * Root of the package fragments 
     */
    public static final String PACKAGE_FRAGMENT_ROOT = "Root";

    /** EJB Jar Metaclass */
    public static final String EJB_JAR_METACLASS = "com.dranero.j2ee.core.ejbjar.EjbJar";
    
    /** WEb Application Jar Metaclass */
    public static final String WEB_APP_METACLASS = "com.dranero.j2ee.core.webapp.WebApp";
    
    /** EAR Jar Metaclass */
    public static final String EAR_METACLASS = "com.dranero.j2ee.core.ear.EnterpriseApp";
    
    /** EJB Jar diagram Metaclass */
    public static final String EJB_JAR_DIAGRAM_METACLASS = "EjbJarDiagram";
    
    /** Web application Jar diagram Metaclass */
    public static final String WEB_APP_DIAGRAM_METACLASS = "WebAppDiagram";
    
    /** EAR Jar diagram Metaclass */
    public static final String EAR_DIAGRAM_METACLASS = "EARDiagram";
}
