/*
 * Defines string keys as constants in an interface, so every field is implicitly public static
 * final and each key is a compile-time constant. Top-level keys name operations on Element and
 * EReferenceCollection. Each nested interface groups the keys for one provider, and their text
 * starts with a provider prefix and a dot; Providers lists the bare provider names. Keys for
 * overloaded operations carry a parameter suffix in their text, such as "(String)" or "(...)", so
 * each overload gets its own key.
 */
package com.dranero.selena.impl.model.elements;

public interface MethodNames {
	// Element
	String GET_PARENT = "getParent";

	String DELETE = "delete";
	String CAN_DELETE = "canDelete";
	String IS_DELETED = "isDeleted";

	String GET_PROPERTY = "getProperty";
	String GET_PROPERTY_VALUE = "getPropertyValue";
	String GET_OBJECT_PROPERTY_VALUE = "getObjectPropertyValue";
	String CAN_SET_OBJECT_PROPERTY_VALUE = "canSetObjectPropertyValue";
	String SET_OBJECT_PROPERTY_VALUE = "setObjectPropertyValue";
	String HAS_PROPERTY = "hasProperty";
	String HAS_PROPERTY_VALUE = "hasPropertyValue";
	/**
	 * The "(...)" and "()" suffixes keep PROPERTIES and ALL_PROPERTIES apart; without them both
	 * would read "properties".
	 */
	String PROPERTIES = "properties(...)";
	String OBJECT_PROPERTIES = "objectProperties(...)";
	String ALL_PROPERTIES = "properties()";
	String CAN_SET_PROPERTY_VALUE = "canSetPropertyValue";
	String SET_PROPERTY_VALUE = "setPropertyalue";
	String CAN_ADD_PROPERTY = "canAddProperty";
	String ADD_PROPERTY = "addProperty";

	String PARTICIPANTS = "participants";
	String PARTICIPANT_ROLES = "roles";
	String SET_PARTICIPANT = "setParticipant";
	/**
	 * SET_PARTICIPANT_1 and CAN_SET_PARTICIPANT_1 differ from the unsuffixed keys only by the
	 * trailing 1, which keeps each pair distinct.
	 */
	String SET_PARTICIPANT_1 = "setParticipant1";
	String CAN_SET_PARTICIPANT = "canSetParticipant";
	String CAN_SET_PARTICIPANT_1 = "canSetParticipant1";

	String CHILDREN = "children";
	String CHILD_ENTITIES = "childEntities";
	String CHILD_RC = "childRC";
	String CREATE_CHILD_RC = "createChildRC";
	String CREATE_CHILD_ENTITY = "createChildEntity";
	String CAN_CREATE_CHILD_ENTITY = "canCreateChildEntity";
	String CAN_CREATE_CHILD_RC = "canCreateChildRC";

	// EReferenceCollection
	String CAN_ADD_REFERENCE = "canAddReference";
	String ADD_REFERENCE = "addReference";
	String REFERENCES = "references";

	String GET_REFERENCE_CONTAINER = "getReferenceContainer";

	String UPDATE = "update";

	/**
	 * Nested keys are prefixed, so ParentProvider.GET_PARENT ("parentProvider.getParent") never
	 * equals the top-level GET_PARENT ("getParent"); the prefix is the same text as
	 * Providers.PARENT_PROVIDER.
	 */
	interface ParentProvider {
		String GET_PARENT = "parentProvider.getParent";
	}

	interface LinkProvider {

		String IS_APPLICABLE = "linkProvider.isApplicable";

		String PARTICIPANTS = "linkProvider.participants";
		String PARTICIPANT_ROLES = "linkProvider.participantRoles";
		String SET_PARTICIPANT_ROLE = "linkProvider.setParticipant";

		// same key as SET_PARTICIPANT_ROLE
		String SET_PARTICIPANT_ELEMENT = "linkProvider.setParticipant";
		
		/**
		 * The "(String)" and "(Element)" suffixes give the two canSetParticipant overloads
		 * separate keys, unlike the setParticipant pair above.
		 */
		String CAN_SET_PARTICIPANT_ROLE = "linkProvider.canSetParticipant(String)";
		String CAN_SET_PARTICIPANT_ELEMENT = "linkProvider.canSetParticipant(Element)";

	}

	interface ChildrenProvider {
		String IS_APPLICABLE = "childrenProvider.isApplicable";

		String CHILDREN = "childrenProvider.children";
	}

	interface DeltaProvider {
		String START_SAVING_CHANGES = "deltaProvider.startSavingChanges";

		/**
		 * The key text reads stopSavingChanges while the constant is named FINISH_SAVING_CHANGES,
		 * so a search for the key text will not find the constant name.
		 */
		String FINISH_SAVING_CHANGES = "deltaProvider.stopSavingChanges";
	}

	interface ReferenceProvider {
		String IS_APPLICABLE = "referenceProvider.isApplicable";

		String REFERENCES = "referenceProvider.references";
		String ADD_REFERENCE = "referenceProvider.addReferences";
		String CAN_ADD_REFERENCE = "referenceProvider.canAddReferences";

	}

	interface CopyProvider {
		String IS_APPLICABLE = "copyProvider.isApplicable";

		String CAN_COPY = "copyProvider.canCopy";
		String COPY = "copyProvider.copy";
	}

	interface CutProvider {
		String IS_APPLICABLE = "cutProvider.isApplicable";

		String CAN_CUT = "cutProvider.canCut";
		String CUT = "cutProvider.cut";
	}

	interface ContentProvider {
		String IS_APPLICABLE = "contentProvider.isApplicable";

		String BIND = "contentProvider.bind";
		String UNBIND = "contentProvider.unbind";
	}
	
	interface ReferenceCollectionUniqueNameProvider {
	}
	
	interface EntityUniqueNameProvider {
	}

	/**
	 * Only the "existenceProvider." prefix appears here, although Providers also lists reference,
	 * entity and reference-collection existence providers.
	 */
	interface ExistenceProvider {
		String CAN_CREATE_UNIQUE_NAME = "existenceProvider.canCreateUniqueName";

		String CREATE_UNIQUE_NAME = "existenceProvider.createUniqueName";

		String IS_APPLICABLE = "existenceProvider.isApplicable";
	}

	interface PasteProvider {
		String IS_APPLICABLE = "pasteProvider.isApplicable";

		String CAN_PASTE = "pasteProvider.canPaste";
		String PASTE = "pasteProvider.paste";
	}

	interface DeleteProvider {
		/**
		 * Keys from here down use capitalised prefixes; this one matches
		 * Providers.DELETE_PROVIDER, not the lower-case style of the groups above.
		 */
		String IS_APPLICABLE = "DeleteProvider.isApplicable";

		String CAN_DELETE = "DeleteProvider.canDelete";
		String DELETE = "DeleteProvider.delete";

		String IS_DELETED = "DeleteProvider.isDelete";
	}

	interface ObjectPropertyProvider {

		/**
		 * The prefix is the same text as Providers.PROPERTY_OBJECT_PROVIDER rather than this
		 * interface's name, and renaming one leaves the other unchanged.
		 */
		String CAN_SET_PROPERTY_VALUE_OBJECT = "PropertyObjectrovider.canSetObjectPropertyValue(Object)";

		String SET_PROPERTY_VALUE_OBJECT = "PropertyObjectrovider.setObjectPropertyValue(Object)";

		String GET_PROPERTY_VALUE_OBJECT = "PropertyObjectrovider.getObjectPropertyValue()";

		String PROPERTIES_OBJECT = "PropertyObjectrovider.objectPropertyValues()";

	}
	
	interface PropertySetProvider {

		String IS_PROPERTY_WRITABLE = "PropertySetProvider.isPropertyWritable";
		
		/**
		 * The String and boolean overloads get separate keys through their parameter suffix.
		 */
		String CAN_SET_PROPERTY_VALUE_STRING = "PropertySetProvider.canSetPropertyValue(String)";
		
		String CAN_SET_PROPERTY_VALUE_BOOLEAN = "PropertySetProvider.canSetPropertyValue(boolean)";

		String SET_PROPERTY_VALUE_STRING = "PropertySetProvider.setPropertyValue(String)";
		
		String SET_PROPERTY_VALUE_BOOLEAN = "PropertySetProvider.setPropertyValue(boolean)";

		String CAN_ADD_PROPERTY = "PropertySetProvider.canAddProperty";

		String ADD_PROPERTY = "PropertySetProvider.addProperty";

	}
	
	interface PropertyGetProvider {

		String IS_PROPERTY_READABLE = "PropertyGetProvider.isPropertyReadable";

		String GET_PROPERTY_VALUE = "PropertyGetProvider.getPropertyValue";

		String GET_PROPERTY = "PropertyGetProvider.getProperty";

		String HAS_PROPERTY = "PropertyGetProvider.hasProperty";

		String PROPERTIES = "PropertyGetProvider.properties";
		
		/**
		 * Differs from PROPERTIES only by the " (String)" suffix, space included, which marks the
		 * overload taking a String.
		 */
		String PROPERTIES_STRING = "PropertyGetProvider.properties (String)";

		String HAS_PROPERTY_VALUE = "PropertyGetProvider.hasPropertyValue";
	}

	interface PropertyProvider {
		/**
		 * This key uses isPropertyProviderApplicable rather than the isApplicable used by the
		 * other groups.
		 */
		String IS_APPLICABLE = "PropertyProvider.isPropertyProviderApplicable";
	}

	/**
	 * Where a key group exists, its prefix is the same text as the matching name here; the child
	 * link, child reference collection and child nodes names have no key group of their own.
	 */
	interface Providers {
		String PROPERTY_PROVIDER = "PropertyProvider";
		String PROPERTY_GET_PROVIDER = "PropertyGetProvider";
		String PROPERTY_SET_PROVIDER = "PropertySetProvider";
		String PROPERTY_OBJECT_PROVIDER = "PropertyObjectrovider";

		String DELETE_PROVIDER = "DeleteProvider";
		
		String EXISTENCE_PROVIDER = "existenceProvider";
		String REFERENCE_EXISTENCE_PROVIDER = "referenceExistenceProvider";
		String ENTITY_EXISTENCE_PROVIDER = "entityExistenceProvider";
		String REFERENCE_COLLECTION_EXISTENCE_PROVIDER = "referenceCollectionExistenceProvider";
						
		String CONTENT_PROVIDER = "contentProvider";
		String CUT_PROVIDER = "cutProvider";

		String REFERENCE_PROVIDER = "referenceProvider";
		
		String DELTA_PROVIDER = "deltaProvider";
		
		String CHILDREN_PROVIDER = "childrenProvider";		
		String CHILD_LINK_PROVIDER = "childLinkProvider";
		String CHILD_REFERENCE_COLLECTION_PROVIDER = "childReferenceCollectionProvider";
		String CHILD_NODES_PROVIDER = "childNodesProvider";


		String PARENT_PROVIDER = "parentProvider";
		String LINK_PROVIDER = "linkProvider";

		String PASTE_PROVIDER = "pasteProvider";
		String COPY_PROVIDER = "copyProvider";
		
	}

}
