/*
 * Checks that a reference UIN built by TestReferenceUinUtil from the default collection UIN refers
 * back to that same UIN and passes the utility's own validity check.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;

public class ReferenceUinTest extends AbstractModelContentTest {

	public ReferenceUinTest(String name) {
    	super(name);
    }

	public void testReferenceUniqueName() {
		UniqueName testUinToReferences = Content.DEFAULT_COLLECTION_UIN;
		ReferenceUniqueName referenceUin = TestReferenceUinUtil.createReferenceUin(testUinToReferences);
		assertNotNull("can not create ReferenceUniqueName", referenceUin);
		assertEquals("created ReferenceUin does not refer valid entity uin", 
						testUinToReferences, referenceUin.getReferencedUniqueName());
		assertTrue("created ReferenceUin does not pass internal test", TestReferenceUinUtil.isValidReferenceUin(referenceUin));
	}
}
