/*
 * Checks, against a workspace fixture, that the project model's children are the project's
 * resources, that deleting an entity deletes its resource, which actions files and folders offer,
 * and that the diagnostic dump lists models and providers. Children are collected into maps keyed
 * by the string form of their unique names, so each resource is looked up through
 * uin(...).toString(). Actions are requested through a context that wraps a single object.
 */
package com.dranero.selena.model.extension.tests;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.extension.action.SelenaActionCollector;
import com.dranero.selena.model.extension.diagnostic.ModelDiagnostic;
import com.dranero.util.action.Category;
import com.dranero.util.action.IActionContext;
import com.dranero.util.action.IGenericAction;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;


/**
 * The project's folders and files as entities under its model, through the providers that
 * com.dranero.selena.model.extension/plugin.xml declares.
 */
public class FileAndFolderTest extends WorkspaceTestCase {

    public void testFoldersAndFilesAreEntitiesOfTheProjectModel() {
        Map children = childEntities(myModel);
        // src, b.txt and the project's own .project file
        assertEquals(children.keySet().toString(), 3, children.size());
        // The lookup uses the same string form as the keys built in childEntities.
        Entity folder = (Entity) children.get(uin(myFolder).toString());
        Entity topFile = (Entity) children.get(uin(myTopFile).toString());
        Entity file = (Entity) childEntities(folder).get(uin(myFile).toString());
        assertNotNull(folder);
        assertNotNull(topFile);
        assertNotNull(file);

        assertSame(myModel, folder.getParent());
        assertSame(myModel, topFile.getParent());
        assertSame(folder, file.getParent());
        assertEquals("FileAndFolder", file.getPropertyValue(Property.METACLASS));
        assertEquals("FileAndFolder", folder.getPropertyValue(Property.METACLASS));
        // The data source property gives back the resource itself: the file, the folder, and the
        // project for the model.
        assertEquals(myFile, file.getObjectPropertyValue("FileAndFolderDataSource"));
        assertEquals(myFolder, folder.getObjectPropertyValue("FileAndFolderDataSource"));
        assertEquals(myProject, myModel.getObjectPropertyValue("FileAndFolderDataSource"));
        // A file has no children.
        assertTrue(childEntities(file).isEmpty());
    }

    public void testDeletingFileElementDeletesResource() {
        Entity file = entity(myFile);
        assertTrue(file.canDelete());
        file.delete();
        // Deleting the entity removes the file in the workspace, and the model can no longer find
        // the entity.
        assertFalse(myFile.exists());
        assertTrue(file.isDeleted());
        assertNull(myModel.findEntity(uin(myFile)));
    }

    /**
     * Once its resource is gone the entity is deleted, and a deleted entity has no parent.
     */
    public void testParentOfElementWhoseResourceIsGone() throws Exception {
        Entity file = entity(myFile);
        // The resource goes away behind the entity's back, not through it.
        myFile.delete(true, null);
        assertNull(file.getParent());
    }

    public void testActionsForFileFolderAndNoElement() {
        IGenericAction[] actions = singleActions(entity(myFile));
        // A file gets exactly two actions; the loop then requires both to be available, one for
        // DELETE and one for OPEN.
        assertEquals(2, actions.length);
        Map available = new HashMap();
        for (int i = 0; i < actions.length; i++) {
            if (actions[i].isAvailable(context(entity(myFile)))) {
                available.put(actions[i].getCategory(), actions[i]);
            }
        }
        assertTrue(available.containsKey(Category.DELETE));
        assertTrue(available.containsKey(Category.OPEN));

        actions = singleActions(entity(myFolder));
        for (int i = 0; i < actions.length; i++) {
            // For a folder, an action is available exactly when its category is DELETE.
            assertEquals(actions[i].getCategory() == Category.DELETE,
                actions[i].isAvailable(context(entity(myFolder))));
        }
        // An object that is not an element gets no actions.
        assertEquals(0, singleActions("no element").length);
    }

    public void testDiagnosticDumpsModelsAndProviders() {
        // Lists the children first, so the model has been used before the dump is taken.
        childEntities(myModel);
        PrintStream out = System.out;
        ByteArrayOutputStream dump = new ByteArrayOutputStream();
        // The dump goes to System.out, so it is captured here; the finally block restores the old
        // stream even if the dump throws, so later tests print normally.
        System.setOut(new PrintStream(dump, true));
        try {
            ModelDiagnostic.dumpModelsAndRegisteredProviders();
        } finally {
            System.setOut(out);
        }
        // The dump must mention this model's unique name and an instance of the file and folder
        // children provider.
        assertTrue(dump.toString(), dump.toString().indexOf("uName = " + myModel.getUniqueName()) >= 0);
        assertTrue(dump.toString(), dump.toString().indexOf("->com.dranero.selena.model.extension.filefolder.FileAndFolderChildrenProvider@") >= 0);
    }

    /**
     * The child entities by their unique names.
     */
    private static Map childEntities(Entity parent) {
        Map result = new HashMap();
        for (EntityEnumeration e = parent.childEntities(); e.hasMoreElements();) {
            Entity child = e.next();
            // Keyed by the string form of the unique name; if two children had equal strings, only
            // the last would be kept.
            result.put(child.getUniqueName().toString(), child);
        }
        return result;
    }

    private static IGenericAction[] singleActions(Object object) {
        return new SelenaActionCollector().getSingleActions(context(object)).getActions();
    }

    private static IActionContext context(final Object object) {
        return new IActionContext() {
            public Object getActionObject() {
                return object;
            }

            public Object[] getContextObjects() {
                return new Object[] {object};
            }
        };
    }
}
