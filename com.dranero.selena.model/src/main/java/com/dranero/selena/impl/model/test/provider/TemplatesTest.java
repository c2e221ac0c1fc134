/*
 * Checks that a reference template from the model holds no child references, refers to no entity
 * and has no parent, yet fully supports properties. setPropertyValue leaves one value under a
 * name, addProperty stacks several values under another name, and hasProperty and hasPropertyValue
 * must report both.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.Reference;

import java.util.Collection;

public class TemplatesTest extends AbstractModelContentTest {

    public TemplatesTest(String name) {
    	super(name);
    }

	public void testReferenceTemplate() {
		Reference template = myModel.createReferenceTemplate();
		assertNotNull("can not create reference template", template);
		
		// The model itself is passed as the candidate entity, and adding it must still be refused
		// for a template.
		assertTrue("it should not be possible to add child references to templates", !template.canAddReference(myModel, null));
		assertTrue("templates should not contains children", !template.references().hasMoreElements());
		assertNull("templates should not refere real entities", template.getEntity());
		assertNull("templates should not have parents", template.getParent());

		assertTrue("can not set property value in template", template.canSetPropertyValue(NAME_TO_SET, VALUE_1));
		assertTrue("can not set property value in template", template.canSetPropertyValue(NAME_TO_SET, VALUE_2));
		// VALUE_2 was only checked as allowed, so VALUE_1 is the value that must be read back.
		template.setPropertyValue(NAME_TO_SET, VALUE_1);
		
		Property settedProperty = template.getProperty(NAME_TO_SET);
		assertNotNull("property was not setted", settedProperty);
		assertEquals("wrong property was setted", VALUE_1, settedProperty.getValue());

		String settedValue = template.getPropertyValue(NAME_TO_SET);
		assertNotNull("property was not setted", settedValue);
		assertEquals("wrong property was setted", VALUE_1, settedValue);
		
		Collection settedProperties = collectEnumeration(template.properties(NAME_TO_SET));
		// Setting a value leaves exactly one property under NAME_TO_SET.
		assertEquals("wrong number of setted properties", 1, settedProperties.size());
		
		assertTrue("can not add property to template", template.canAddProperty(NAME_TO_ADD, VALUE_1));
		assertTrue("can not add property to template", template.canAddProperty(NAME_TO_ADD, VALUE_2));
		template.addProperty(NAME_TO_ADD, VALUE_1);
		template.addProperty(NAME_TO_ADD, VALUE_2);
		
		Collection addedProperties = collectEnumeration(template.properties(NAME_TO_ADD));
		// Each addProperty call adds a value, so two calls give two properties under NAME_TO_ADD.
		assertEquals("wrong number of added properties", 2, addedProperties.size());
		
		assertTrue("checking of the setted property presents fails", template.hasProperty(NAME_TO_SET));
		assertTrue("checking of the added property presents fails", template.hasProperty(NAME_TO_ADD));
		assertTrue("checking of the setted property value fails", template.hasPropertyValue(NAME_TO_SET, VALUE_1));
		// Only VALUE_1 was set, so asking for VALUE_2 under NAME_TO_SET must be false.
		assertTrue("checking of the wrong property value should fails", !template.hasPropertyValue(NAME_TO_SET, VALUE_2));
		assertTrue("checking of the added property value fails", template.hasPropertyValue(NAME_TO_ADD, VALUE_1));
		assertTrue("checking of the added property value fails", template.hasPropertyValue(NAME_TO_ADD, VALUE_2));
	}

	/**
	 * Separate names keep the set path and the add path from affecting each other's counts.
	 */
	private static String NAME_TO_SET = "name1";
	private static String NAME_TO_ADD = "name2";
	private static String VALUE_1 = "value1";
	private static String VALUE_2 = "value2";
}
