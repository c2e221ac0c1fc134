package com.dranero.selena.model.util.various;

/**
 * Fields of these nested interfaces are implicitly public static final, and the nested interfaces
 * are implicitly static.
 */
public interface TXJConstants {
	public static interface ViewParts {
		/**
		 * Id for the Graphical Diagram Editor view part
		 */
		public static final String TXJ_VIEWPART_ID_GDE = "com.dranero.selena.gde.diagramMultiPageView"; 
		
		/**
		 * Id for the UML Explorer view part
		 */
		public static final String TXJ_VIEWPART_ID_UML_EXPLORER = "com.togethersoft.togetherxj.java.explorer.views.UMLExplorerView"; 
		
		/**
		 * Id for the Model Navigator view part
		 */
		public static final String TXJ_VIEWPART_ID_MODEL_NAVIGATOR = "com.dranero.selena.model.ui.navigator.view";
	
	}		
	
	/**
	 * Both ids share the "com.dranero.selena.model.diagram" prefix; the hidden one only adds
	 * ".hidden".
	 */
	public static interface ModelViewTypes {
	
		/** Model view Id for the Graphical Diagram Editor  */
		public static final String TXJ_MODELVIEW_GDE_DIAGRAM = "com.dranero.selena.model.diagram";

		/** Model view Id for the Reusable Hidden View of GDE  */
		public static final String TXJ_MODELVIEW_GDE_HIDDEN = "com.dranero.selena.model.diagram.hidden";

	}
}
