/*
 * Registers a listener on the test model that collects every change event, then creates, deletes
 * and moves files and searches the collected events for a delta node that names each file. The
 * events are cleared between steps, so each search sees only the events of its own step.
 */
package com.dranero.selena.model.extension.tests;

import com.dranero.selena.model.elements.ModelChangeEvent;
import com.dranero.selena.model.elements.ModelChangeListener;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.UniqueName;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.core.resources.IFile;

/**
 * Files created, deleted or moved in the workspace reach the model's listeners as deltas; a moved
 * file's delta names the file it was.
 */
public class DeltaTest extends WorkspaceTestCase {

    private Vector myEvents = new Vector();

    public void testFileCreatedDeletedAndMovedReachListener() throws Exception {
        myModel.addModelDeltaListener(new ModelChangeListener() {
            public void modelChanged(ModelChangeEvent event) {
                myEvents.add(event);
            }
        });
        IFile file = createFile(myFolder.getFile("c.txt"));
        // The search walks the events in arrival order and each delta tree depth first, and
        // returns the first node whose element unique name matches.
        ModelDeltaNode node = find(file);
        assertNotNull("a delta names the new file", node);
        assertTrue(node.isNew());
        assertEquals(file.getName(), node.getElement().getUniqueName().getName());

        myEvents.clear();
        file.delete(true, null);
        node = find(file);
        assertNotNull("a delta names the deleted file", node);
        assertTrue(node.isDeleted());

        myEvents.clear();
        IFile moved = myFolder.getFile("d.txt");
        myFile.move(moved.getFullPath(), true, null);
        // The node found is the one for d.txt, and it must give myFile's old unique name as its
        // original.
        assertEquals(uin(myFile), find(moved).getOriginalElementUniqueName());
    }

    private ModelDeltaNode find(IFile file) {
        for (int i = 0; i < myEvents.size(); i++) {
            ModelChangeEvent event = (ModelChangeEvent) myEvents.get(i);
            // Every event must come from the test model.
            assertSame(myModel, event.getModel());
            ModelDeltaNode node = find(event.getRootDelta(), uin(file));
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    private static ModelDeltaNode find(ModelDeltaNode node, UniqueName uin) {
        if (uin.equals(node.getElementUniqueName())) {
            return node;
        }
        for (Enumeration e = node.changedChildren(); e.hasMoreElements();) {
            ModelDeltaNode found = find((ModelDeltaNode) e.nextElement(), uin);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
