package com.dranero.selena.model.tests;

import com.dranero.selena.impl.model.elements.ModelPlugin;
import com.dranero.selena.license.CommonLicense;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;

import junit.framework.TestCase;

/**
 * The core plug-in started by Eclipse, and its platform.
 */
public class PlatformTest extends TestCase {

    public void testStartedByEclipse() {
        UniqueName name = ModelAccess.createUniqueName("d:s:l:n:p1:p2");
        assertEquals("d:s:l:n:p1:p2", name.toString());
        assertNotNull(ModelPlugin.getDefault().getPlatform());
        assertFalse(CommonLicense.isFeatureAvailable("TS", "XJ", null));
    }
}
