package com.dranero.selena.model.tests;

import com.dranero.selena.impl.model.elements.ModelPlugin;
import com.dranero.selena.impl.model.elements.ProvidersMap;
import com.dranero.selena.impl.model.test.provider.TestProvider;
import com.dranero.selena.impl.model.test.provider.TestReferenceCollectionProvider;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ModelAccessEvent;
import com.dranero.selena.model.elements.ModelAccessListener;
import com.dranero.selena.model.extension.ChildrenProvider;
import com.dranero.selena.model.extension.EntityExistenceProvider;
import com.dranero.selena.model.extension.PropertySetProvider;
import com.dranero.selena.model.util.ModelUinSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;

/**
 * The core plug-in started by Eclipse, and its platform: models follow the workspace's projects,
 * providers and view factories come from plugin.xml (the views in ModelJobsTest.testViews),
 * commands run.
 */
public class PlatformTest extends TestCase {

    public void testStartedByEclipse() {
        assertNotNull(ModelPlugin.getDefault().getPlatform());
    }

    /**
     * A project opened gets its model at once, one closed or deleted loses it.
     */
    public void testModelsFollowWorkspace() throws Exception {
        final List events = new ArrayList();
        ModelAccessListener listener = new ModelAccessListener() {
            public void modelCreated(ModelAccessEvent event) {
                events.add("+" + event.getModel().getUniqueName().getName());
            }

            public void modelRemoved(ModelAccessEvent event) {
                events.add("-" + event.getModel().getUniqueName().getName());
            }
        };
        ModelAccess.addModelAccessListener(listener);
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Follow");
        try {
            project.create(null);
            project.open(null);
            assertTrue(ModelAccess.hasModel(ModelUinSupport.createModelUin("Follow")));
            project.close(null);
            project.open(null);
            project.delete(true, null);
        } finally {
            ModelAccess.removeModelAccessListener(listener);
        }
        assertEquals(Arrays.asList(new String[] {"+Follow", "-Follow", "+Follow", "-Follow"}),
            events);
        assertFalse(ModelAccess.hasModel(ModelUinSupport.createModelUin("Follow")));
    }

    /**
     * A provider is found for the domains and interfaces its plugin.xml declares, and only for
     * them: TestReferenceCollectionProvider, a ChildrenProvider in Java, is declared as
     * ChildReferenceCollectionProvider. A provider declared for an interface that it does not
     * implement is not handed out, and a lookup for the property "" leaves the property-free one
     * whole.
     */
    public void testDeclaredProviders() throws Exception {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Declared");
        project.create(null);
        project.open(null);
        try {
            Model model = ModelAccess.getModel(ModelUinSupport.createModelUin("Declared"));
            ProvidersMap existence = ProvidersMap.get(model, EntityExistenceProvider.class);
            assertTrue(has(existence.providers(Things.thing("a")), Things.class));
            assertFalse(has(existence.providers(ModelAccess.createUniqueName("other", null, "a")),
                Things.class));
            List children = ProvidersMap.get(model, ChildrenProvider.class).providers(
                model.getUniqueName());
            assertTrue(has(children, TestProvider.class));
            assertFalse(has(children, TestReferenceCollectionProvider.class));
            assertEquals(Collections.EMPTY_LIST, ProvidersMap.get(model, ChildrenProvider.class)
                .providers(ModelAccess.createUniqueName("mirror", null, "m")));
            ProvidersMap setters = ProvidersMap.get(model, PropertySetProvider.class);
            setters.providers(Things.thing("a"), "");
            assertTrue(has(setters.providers(Things.thing("a")), Things.class));
        } finally {
            project.delete(true, null);
        }
    }

    private static boolean has(List providers, Class type) {
        for (Iterator i = providers.iterator(); i.hasNext();) {
            if (type.isInstance(i.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * runCommand runs at once, runCommandLater when the display thread, this one, is free.
     */
    public void testCommands() {
        final List ran = new ArrayList();
        ModelAccess.runCommand(new Runnable() {
            public void run() {
                ran.add("now");
            }
        });
        ModelAccess.runCommandLater(new Runnable() {
            public void run() {
                ran.add("later");
            }
        });
        assertEquals(Collections.singletonList("now"), ran);
        while (Display.getCurrent().readAndDispatch()) {
        }
        assertEquals(Arrays.asList(new String[] {"now", "later"}), ran);
    }
}
