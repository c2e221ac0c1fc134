package com.dranero.selena.model.util.various;

/**
 * Known Model Element tag (property) names
 */
public interface Tags {
  /**
   * A description of the element.
   */
  public final static String DESCRIPTION="$description";

  /**
   * Plays a role in the interaction mechanism. In its role it represents instances of the classes or may
   * be an instance of a class itself.
   */
  public final static String INSTANTIATES="$instantiates";

  /**
   * If the instances of the class is persisted after the interaction between the system and its actors
   * has ended. Default value [no].
   */
  public final static String PERSISTENCE="$persistence";

  /**
   * If the different instances of the class can execute concurrently with each other. Default value [no].
   */
  public final static String CONCURRENT="$concurrent";

  /**
   * If every instance of this class is always started with its own thread of control. Default value [no].
   */
  public final static String ACTIVE="$active";

  /**
   * If there can be more than one instance of this class in the model. One instance <b>cannot</b> be a part
   * of another instance. Default value [no].
   */
  public final static String MULTIPLE_INSTANCE="$multiple_instance";

  /**
   * Recorded state in this object, which is maintained from the beginning to the end of an instance's
   * existance, not only during the interactions.
   */
  public static final String STATE="$state";

  /**
   * Explanation of the activity, state, object or component.
   */
  public static final String EXPLANATION="$explanation";

  /**
   * Textual statement or importance in the model.
   */
  public final static String NOTE_TEXT="$note_text";

  /**
   * Rank of the use case based on its importance to the project architecture.
   */
  public final static String RANK="$rank";

  /**
   * Is the use case not done directly, but is only included or extended by another use case. It just presents
   * a unit of common, reusable behavior.
   */
  public final static String ABSTRACT="$abstract";

  /**
   * Normal flow of the use case.
   */
  public final static String NORMAL_FLOW="$normal_flow";
  // ALL CAPTIONS TO FLOW TAGS MUST BE THE SAME WITHOUT SPACES
  public final static String ALTERNATE_FLOW="$alternate_flow";

  /**
   * If the pseudostate shall refer to a whole orthogonal region structure.
   */
  public final static String DEEP="$deep";

  /**
   * Synchronization condition of involved state and synch bar
   */
  public static final String SYNCHRONIZATION_CONDITION="$synchronization_condition";

  /**
   * Target class for delivering an operation. This tag is used if the receiver cannot satisfy an operation
   * (cannot provide the operation), but it can pass the request to the target class, which can perform the
   * operation. To be filled in if the target type is [Spec].
   */
  public final static String TARGET_CLASS="$target_class";

  /**
   * For an event specification - arguments that must be provided as part of the event, if instances of the
   * specified events are to be used to satisfy the trigger.
   */
  public final static String EVENT_ARGUMENTS="$event_arguments";

  /**
   * Condition which, in order that an event will be enabled, must hold true before the event can be
   * satisfied.
   */
  public final static String CONDITION="$condition";

  /**
   * Guard condition of a transition which trigger have spec value
   */
  public final static String GUARD_CONDITION="$guard_condition";

  /**
   * Action to be executed during the transition.
   */
  public final static String ACTION_EXPRESSION = "$action_expression";

  /**
   * Event which would trigger the state machine if it were enabled at the sending time. If enabled, the
   * sendclause is executed by the transition triggered by the specified event. The sendclause may be
   * affected by the guards of the transitions.
   */
  public final static String SEND_CLAUSE="$send_clause";

  /**
   * Type of property value
   */
  public final static String TYPE="$type";

  /**
   * Orientation of property value
   */
  public final static String ORIENTATION="$orientation";

  /**
   * Orientation of property value under previous version
   */
  public final static String OLD_ORIENTATION="$old_orientation";

  /**
   * Link label name tag.
   */
  public final static String LABEL="@label";

  /**
   * Link label direction tag.
   */
  public final static String LABEL_DIRECTION="@labelDirection";

  /**
   * For an association: an indication that this is the
   * special type of association
   * that has a class as "storage".
   */
  public final static String ASSOTIATION_AS_CLASS="@associationAsClass";

  /**
   * Name of role of client target entity.
   */
  public final static String CLIENT_ROLE = "@clientRole";

  /**
   * Client TARGET entity cardinality.
   */
  public final static String CLIENT_CARDINALITY = "@clientCardinality";

  /**
   * Value used as a potential qualifier for client TARGET entity.
   */
  public final static String CLIENT_QUALIFIER  = "@clientQualifier";

  /**
   * Link "Is it directed" tag.
   */
  public final static String DIRECTED = "@directed";

  /**
   * Link type tag.
   * Supported link types:
   * <b>Link.ASSOCIATION</b>
   * <b>Link.AGGREGATION</b>
   * <b>Link.COMPOSITION</b>
   * <b>Link.NONE</b>
   */
  public final static String LINK_TYPE="@link";

  /**
   * Name of role of supplier source entity.
   */
  public final static String SUPPLIER_ROLE  = "@supplierRole";

  /**
   * Supplier SOURCE entity cardinality.
   */
  public final static String SUPPLIER_CARDINALITY  = "@supplierCardinality";

  /**
   * Value used as a potential qualifier for supplier SOURCE entity.
   */
  public final static String SUPPLIER_QUALIFIER  = "@supplierQualifier";

  /**
   * Constraint on link/connection
   */
  public final static String CONSTRAINT = "$constraint";
  
  /**
   * Name of Event
   */
  public final static String EVENT_NAME = "$event_name";
  
  /**
   * Send Time of message
   */
  public final static String SEND_TIME = "$send_time";
  
  /**
   * Receive Time of message
   */
  public final static String RECEIVE_TIME = "$receive_time"; 

//------Link type tags values : 
  /**
   * Link is just an Association where relationships among
   * instances of one class are related to instances of other class or classes
   */
  public final static String LINK_TYPE_ASSOCIATION = "association";

  /**
   * Link is Association with aggregation decorator -
   * the hole of a dimond points at the superclass,
   * tail of the dimond points at the subclass.
   */
  public final static String LINK_TYPE_AGGREGATION = "aggregation";

  /**
   * Link is Association with aggregation by value decorator -
   *
   */
  public final static String LINK_TYPE_COMPOSITION = "aggregationByValue";

  //------Link directed tags values : 
  /**
   * Link "Is it directed" tag value - defined automatically.
   * Used for loaded links (which had no this attribute)
   */
  public final static String DIRECTED_AUTOMATIC = "automatic";
  
  /**
   * Link "Is it directed" tag value - is directed for sure.
   */
  public final static String DIRECTED_DIRECTED = "directed";
  
  /**
   * Link "Is it directed" tag value - is undirected.
   */
  public final static String DIRECTED_UNDIRECTED = "undirected";

//------Tags for model elements

  /**
   * Property used for search and generator procedures. There  1 - possible aliases for class through
   * this property
   */
  public final static String ALIAS = "@alias";

  /**
   * Property used for search procedure. Defines automatically generated stereotype.
   */
  public final static String STEREOTYPE = "@stereotype";

  //---Stereotypes
  /**
   * For Entity EJB
   */
  public final static String INVARIANTS = "@invariants";

  /**
   * For Session EJB
   */
  public final static String PERSISTENT = "@persistent";

  /**
   * For EnterpriseBean
   */
  public final static String ASSOCIATES = "@associates";

  /**
   * The same inputs as a business object or class method have. These values are specific for a given business rule.
   */
  public final static String INPUT = "@input";
  
  /**
   * The same outputs as a business object or class method. These values are specific for a given business rule
   */
  public final static String OUTPUT = "@output";

  /**
   * Duration of the execution of the business rule
   */
  public final static String TIME = "@time";

  /**
   * Explicit statement about the contraints placed on execution of the business rule
   */
  public final static String PRE_CONDITIONS = "@preconditions";

  /**
   * Explicit statement about the conditions which will be true after execution of the business rule
   */
  public final static String POST_CONDITIONS = "@postconditions";

  /**
   * Descriptions of assertions based on the inputs, outputs and business objects
   */
  public final static String SEMANTICS = "@semantics";
  
  /**
   * The shape type defines why we need diamond, or (may be) some other shape type
   */
  public final static String SHAPE_TYPE = "@shapeType";
  /**
   * Link which represents connection between two patterns
   */
  public final static String SHAPE_TYPE_PATTERN_LINK = "PatternLink";
  
  //-------------- tags for SequenceMessage

  /**
   * Message Label arguments
   */
  public final static String MESSAGE_ARGUMENTS = "arguments";
  
  /**
   * Message Label return
   */
  public final static String MESSAGE_RETURN = "return";
  
  /**
   * Message Label condition
   */
  public final static String MESSAGE_CONDITION = "condition";
  
  /**
   * Message Label iteration
   */
  public final static String MESSAGE_ITERATION = "iteration";


  
  
}
