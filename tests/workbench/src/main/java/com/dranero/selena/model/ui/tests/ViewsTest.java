/*
 * Checks the DataModel and FileAndFolder views: their labels and shared images, the view-menu
 * filters, the toolbar toggles (pressed by tooltip suffix), updates after workspace changes,
 * including one made on another thread, and selection forwarding as IElementWrapper. Items are
 * found by label paths that start with the test's own project. find expands each item on the way,
 * so the tree state depends on earlier lookups. Entities named test_name1 and test_name2 come from
 * the test provider. Toggles are pressed again to put them back, so later steps see the view's
 * defaults.
 */
package com.dranero.selena.model.ui.tests;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.persistable.UniPFilter;
import com.dranero.selena.model.extension.ui.treeviewer.DataModelAnalyticTreeLabelProvider;
import com.dranero.selena.model.extension.ui.treeviewer.GenericDataModelFilteredTreeViewer;
import com.dranero.selena.model.extension.ui.treeviewer.GenericDataModelReplacementFilteredTreeViewer;
import com.dranero.selena.model.ui.IElementWrapper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Issue 6: the two views, their toolbar and menus, their updates and their selection.
 */
public class ViewsTest extends WorkbenchTestCase {

    public void testFileAndFolderViewShowsProjectsFoldersAndFiles() throws Exception {
        ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
        TreeItem project = find(FILE_AND_FOLDER_VIEW, path(getName(), null, null));
        TreeItem folder = find(FILE_AND_FOLDER_VIEW, path(getName(), "src", null));
        TreeItem file = find(FILE_AND_FOLDER_VIEW, path(getName(), "src", "a.txt"));
        assertEquals(getName() + " src a.txt", project.getText() + " " + folder.getText() + " " + file.getText());
        // Checked first so that the assertSame below cannot pass by comparing null with null.
        assertNotNull(images.getImage(IDE.SharedImages.IMG_OBJ_PROJECT));
        // assertSame requires the view to use the workbench's shared image instances themselves.
        assertSame(images.getImage(IDE.SharedImages.IMG_OBJ_PROJECT), project.getImage());
        assertSame(images.getImage(ISharedImages.IMG_OBJ_FOLDER), folder.getImage());
        assertSame(images.getImage(ISharedImages.IMG_OBJ_FILE), file.getImage());
    }

    public void testFileAndFolderViewMenuSwitchesFilters() throws Exception {
        // The two view-menu entries act as a pair: running one unchecks the other.
        IAction all = viewMenuAction(FILE_AND_FOLDER_VIEW, "Projects, Folders and Files");
        IAction folders = viewMenuAction(FILE_AND_FOLDER_VIEW, "Projects and Folders");
        assertTrue(all.isChecked());
        folders.run();
        assertTrue(folders.isChecked() && !all.isChecked());
        // With the folders-only filter, src has no children.
        assertEquals(0, find(FILE_AND_FOLDER_VIEW, path(getName(), "src", null)).getItemCount());
        all.run();
        assertNotNull(find(FILE_AND_FOLDER_VIEW, path(getName(), "src", "a.txt")));
    }

    public void testDataModelViewShowsAllModels() throws Exception {
        TreeItem[] roots = viewer(DATA_MODEL_VIEW).getTree().getItems();
        // Expects one root per workspace project, including those of other tests that still exist.
        assertEquals(ResourcesPlugin.getWorkspace().getRoot().getProjects().length, roots.length);
        // DataModelView labels a model as "name (model:project::name)".
        assertEquals(getName() + " (model:project::" + getName() + ")", child(roots, getName()).getText());
    }

    /**
     * Selected node as root, all models as roots, collapse all.
     */
    public void testRootButtons() throws Exception {
        GenericDataModelFilteredTreeViewer viewer = viewer(DATA_MODEL_VIEW);
        // The selection goes through the site's selection provider, where the toolbar action reads
        // it.
        select(DATA_MODEL_VIEW, find(DATA_MODEL_VIEW, path(getName(), "src", null)).getData());
        press(DATA_MODEL_VIEW, "Set Selected Node As Root");
        // After the selected src becomes the root, it is the only item.
        assertEquals(1, viewer.getTree().getItemCount());
        assertNotNull(child(viewer.getTree().getItems(), "src"));
        press(DATA_MODEL_VIEW, "Set All Models As Roots");
        assertEquals(ResourcesPlugin.getWorkspace().getRoot().getProjects().length, viewer.getTree().getItemCount());
        // find has just expanded the project to reach src, so the project item is expanded before
        // Collapse All.
        TreeItem project = find(DATA_MODEL_VIEW, path(getName(), "src", null)).getParentItem();
        assertTrue(project.getExpanded());
        press(DATA_MODEL_VIEW, "Collapse All");
        assertFalse(project.getExpanded());
    }

    /**
     * Optimistic children check and refresh: turned on, a leaf shows an expander after the next
     * refresh; turned off, at once no more.
     */
    public void testOptimisticChildrenCheckAndRefresh() throws Exception {
        TreeItem file = find(DATA_MODEL_VIEW, path(getName(), "src", "a.txt"));
        press(DATA_MODEL_VIEW, "Optimistic Children Check");
        // Turning the check on does not change an existing item until the next refresh.
        assertEquals(0, file.getItemCount());
        press(DATA_MODEL_VIEW, "Refresh");
        // After Refresh, the leaf a.txt carries one child item, which shows the expander.
        assertEquals(1, file.getItemCount());
        press(DATA_MODEL_VIEW, "Optimistic Children Check");
        // Turning the check off removes that child at once, without a refresh.
        assertEquals(0, file.getItemCount());
    }

    public void testAutomaticSingleChildExpand() throws Exception {
        TreeItem first = find(DATA_MODEL_VIEW, path(getName(), "test_name1", null));
        expandByUser(first);
        assertFalse(child(first.getItems(), "test_name2").getExpanded());
        // Collapsed so that the second expansion below sends a new Expand event.
        first.setExpanded(false);
        press(DATA_MODEL_VIEW, "Automatic Single Child Expand");
        expandByUser(first);
        // The single child is expanded only when queued events run, so they are dispatched before
        // the check.
        dispatch();
        assertTrue(child(first.getItems(), "test_name2").getExpanded());
    }

    /**
     * TreeItem.setExpanded sends no SWT.Expand event, so the event is fired first, letting the
     * viewer create the children before the item is marked expanded.
     */
    private static void expandByUser(TreeItem item) throws Exception {
        Event event = new Event();
        event.item = item;
        item.getParent().notifyListeners(SWT.Expand, event);
        item.setExpanded(true);
    }

    /**
     * The view starts with references dissolved: the model shows its reference collection, the
     * collection its reference. Skipping shows a node's children in its place.
     */
    public void testReferenceButtons() throws Exception {
        TreeItem project = find(DATA_MODEL_VIEW, path(getName(), null, null));
        // With references dissolved, the model shows one reference collection, and that collection
        // shows one reference.
        assertEquals("[collection]", kinds(project));
        assertEquals("[reference]", kinds(collection(project)));
        press(DATA_MODEL_VIEW, "Skipping References");
        // Skipping references shows the referenced entity test_name1 in the reference's place.
        assertEquals("[test_name1]", kinds(collection(project)));
        press(DATA_MODEL_VIEW, "Skipping References");
        press(DATA_MODEL_VIEW, "Skipping Reference Collections");
        // Skipping collections shows the collection's reference directly below the model.
        assertEquals("[reference]", kinds(project));
        press(DATA_MODEL_VIEW, "Skipping Reference Collections");
        press(DATA_MODEL_VIEW, "Reference Dissolving");
        // Without dissolving, the model has no collection or reference children; kinds lists
        // nothing else below a non-collection item.
        assertEquals("[]", kinds(project));
    }

    /**
     * The reference collections and references below the expanded item, and the entities below
     * a collection.
     */
    private static String kinds(TreeItem item) throws Exception {
        // Expanding through the viewer makes it create the child items before they are read.
        viewer(DATA_MODEL_VIEW).getTreeViewer().setExpandedState(item.getData(), true);
        TreeItem[] items = item.getItems();
        List result = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            Object data = items[i].getData();
            if (data instanceof ReferenceCollection) {
                result.add("collection");
            } else if (data instanceof Reference) {
                result.add("reference");
            } else if (item.getData() instanceof ReferenceCollection) {
                result.add(((Element) data).getUniqueName().getName());
            }
        }
        return result.toString();
    }

    /**
     * Returns the first child that holds a ReferenceCollection, or null if there is none.
     */
    private static TreeItem collection(TreeItem item) {
        TreeItem[] items = item.getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getData() instanceof ReferenceCollection) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * DataModelTreeViewerUpdater, also for a change made outside the display thread.
     */
    public void testTreeFollowsTheWorkspace() throws Throwable {
        // This is src/b.txt, not the project's top-level file.
        final IFile file = myFolder.getFile("b.txt");
        create(file);
        dispatch();
        assertNotNull(find(FILE_AND_FOLDER_VIEW, path(getName(), "src", "b.txt")));
        file.delete(true, null);
        dispatch();
        assertNull(find(FILE_AND_FOLDER_VIEW, path(getName(), "src", "b.txt")));
        // The thread cannot throw into the test, so any failure is kept and asserted after join.
        final Throwable[] failure = new Throwable[1];
        Thread thread = new Thread() {
            public void run() {
                try {
                    create(file);
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        };
        thread.start();
        thread.join();
        // The update for the change made on the other thread reaches the tree only when the
        // display thread dispatches.
        dispatch();
        assertNull(failure[0]);
        assertNotNull(find(FILE_AND_FOLDER_VIEW, path(getName(), "src", "b.txt")));
    }

    /**
     * Issue 13: the viewer that a caller's own view makes. The *.txt replacement filter rejects
     * the model, which gives way to its children; at depth 2 with references dissolved, so do the
     * rejected children below it. The test provider's entities are there too. At depth 1 a
     * reference keeps its rejected entity.
     */
    public void testReplacementFilteredViewerAndAnalyticLabels() throws Exception {
        // A shell of its own, disposed in finally, hosts the viewer outside the workbench views.
        Shell shell = new Shell();
        try {
            PropertyMap model = ModelAccess.getModel(ModelAccess.createModelUniqueName(getName()));
            // The yes-man filter together with the "*.txt" replacement filter.
            GenericDataModelReplacementFilteredTreeViewer viewer = GenericDataModelReplacementFilteredTreeViewer.createReplacementFilteredTreeViewer(
                    shell, new PropertyMap[] { model }, FilterFactory.createDefaultYesManFilter(), new UniPFilter("txt", "*.txt"));
            viewer.getTreeViewer().expandAll();
            TreeItem[] items = viewer.getTree().getItems();
            // The rejected model gives way to its children .project, src and test_name1.
            assertEquals("[.project, src, test_name1]", names(items));
            // src is shown, but below it only a.txt passes the filter.
            assertEquals("[a.txt]", names(child(items, "src").getItems()));
            viewer.setDissolveReferences(true);
            viewer.getTreeViewer().expandAll();
            // "RC-DEFAULT" is the collection; its first item is the reference, which keeps its
            // rejected entity test_name1 at depth 1.
            TreeItem reference = child(viewer.getTree().getItems(), "RC-DEFAULT").getItems()[0];
            assertEquals("[test_name1]", names(reference.getItems()));
            // At depth 2, rejected children give way too, leaving a.txt, test_name1 and test_name2
            // at the top.
            viewer.setReplacementDepth(2);
            items = viewer.getTree().getItems();
            assertEquals("[a.txt, test_name1, test_name2]", names(items));
            viewer.getTreeViewer().setLabelProvider(new DataModelAnalyticTreeLabelProvider());
            // Unique name of a.txt, in the form that uin builds in the extension tests.
            String uniqueName = "DataModel:FileAndFolder:/" + getName() + "/src/a.txt:a.txt";
            // The analytic label adds the element's class and its unique name to the usual "name
            // (unique name)".
            assertEquals("a.txt (" + uniqueName + ") [class: com.dranero.selena.impl.model.elements.EntityImpl] [unique name: " + uniqueName + "]",
                    items[0].getText());
        } finally {
            shell.dispose();
        }
    }

    /**
     * The names that the items' labels begin with.
     */
    private static String names(TreeItem[] items) {
        List result = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            // Every label must contain " ("; otherwise indexOf returns -1 and substring throws.
            result.add(items[i].getText().substring(0, items[i].getText().indexOf(" (")));
        }
        return result.toString();
    }

    public void testSelectionReachesTheWorkbenchAsElementWrappers() throws Exception {
        final ISelection[] heard = new ISelection[1];
        ISelectionListener listener = new ISelectionListener() {
            public void selectionChanged(IWorkbenchPart part, ISelection selection) {
                heard[0] = selection;
            }
        };
        // The view is activated so that its selection becomes the page's selection.
        getPage().activate(getPage().findView(DATA_MODEL_VIEW));
        getPage().addSelectionListener(listener);
        try {
            Object file = find(DATA_MODEL_VIEW, path(getName(), "src", "a.txt")).getData();
            // Setting the selection on the tree viewer reaches the page listener synchronously.
            viewer(DATA_MODEL_VIEW).getTreeViewer().setSelection(new StructuredSelection(file));
            IElementWrapper wrapper = (IElementWrapper) ((IStructuredSelection) heard[0]).getFirstElement();
            // The wrapper hands back the very element that was selected.
            assertSame(file, wrapper.getOriginalElement());
            assertTrue(((IStructuredSelection) getPage().getSelection()).getFirstElement() instanceof IElementWrapper);
        } finally {
            // The listener is removed in finally so it does not outlive the test.
            getPage().removeSelectionListener(listener);
        }
    }
}
