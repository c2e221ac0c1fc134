package com.dranero.selena.model.ui.tests;

import com.dranero.selena.impl.model.test.provider.ReferenceDeltaNodeImpl;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.extension.ui.treeviewer.GenericDataModelFilteredTreeViewer;
import com.dranero.selena.model.extension.ui.view.DataModelView;
import com.dranero.selena.model.extension.workbench.SelenaPerspective;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Runs in the display thread of the workbench. Each test gets fresh views and a project of its
 * own (folder "src" with file "a.txt"), which tearDown deletes; the helpers drive the views and
 * dialogs as a user would.
 */
public abstract class WorkbenchTestCase extends TestCase {

    protected static final String DATA_MODEL_VIEW = SelenaPerspective.DATA_MODEL_VIEW_ID;

    protected static final String FILE_AND_FOLDER_VIEW = SelenaPerspective.FILE_AND_FOLDER_VIEW_ID;

    protected IProject myProject;

    protected IFolder myFolder;

    protected IFile myFile;

    private int myUnanswered;

    private Throwable myAnswerFailure;

    protected void setUp() throws Exception {
        showFreshView(FILE_AND_FOLDER_VIEW);
        showFreshView(DATA_MODEL_VIEW);
        myProject = ResourcesPlugin.getWorkspace().getRoot().getProject(getName());
        if (myProject.exists()) {
            myProject.delete(true, true, null);
        }
        myProject.create(null);
        myProject.open(null);
        // TestReferenceProvider can be made only once its delta nodes have a model, any model.
        ReferenceDeltaNodeImpl.setModel(ModelAccess.getModel(ModelAccess.createModelUniqueName(getName())));
        myFolder = myProject.getFolder("src");
        myFolder.create(true, true, null);
        myFile = myFolder.getFile("a.txt");
        create(myFile);
        dispatch();
    }

    protected void tearDown() throws Exception {
        getPage().closeAllEditors(false);
        myProject.delete(true, true, null);
        dispatch();
    }

    private static void showFreshView(String viewId) throws Exception {
        IViewPart view = getPage().findView(viewId);
        if (view != null) {
            getPage().hideView(view);
        }
        getPage().showView(viewId);
    }

    protected static IWorkbenchPage getPage() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    protected static void create(IFile file) throws Exception {
        file.create(new ByteArrayInputStream("text".getBytes()), true, null);
    }

    /**
     * Runs what was posted to the display thread in the meantime.
     */
    protected static void dispatch() throws InterruptedException {
        Display display = Display.getCurrent();
        for (int i = 0; i < 10; i++) {
            while (display.readAndDispatch()) {
            }
            Thread.sleep(10);
        }
    }

    protected static String[] path(String first, String second, String third) {
        return new String[] { first, second, third };
    }

    /**
     * The viewer of DataModelView or of its subclass FileAndFolderView.
     */
    protected static GenericDataModelFilteredTreeViewer viewer(String viewId) throws Exception {
        Method method = DataModelView.class.getDeclaredMethod("getTreeViewer", new Class[0]);
        method.setAccessible(true);
        return (GenericDataModelFilteredTreeViewer) method.invoke(getPage().findView(viewId), new Object[0]);
    }

    /**
     * The item at the path of labels, with the items on the way expanded; null if there is none.
     * The path ends where it meets null.
     */
    protected static TreeItem find(String viewId, String[] path) throws Exception {
        TreeViewer viewer = viewer(viewId).getTreeViewer();
        TreeItem[] items = viewer.getTree().getItems();
        TreeItem result = null;
        for (int i = 0; i < path.length && path[i] != null; i++) {
            if (result != null) {
                viewer.setExpandedState(result.getData(), true);
                items = result.getItems();
            }
            result = child(items, path[i]);
            if (result == null) {
                return null;
            }
        }
        return result;
    }

    /**
     * The item labelled with the name itself or, as in DataModelView, "name (unique name)".
     */
    protected static TreeItem child(TreeItem[] items, String name) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].getText().equals(name) || items[i].getText().startsWith(name + " (")) {
                return items[i];
            }
        }
        return null;
    }

    protected static void select(String viewId, Object element) {
        getPage().findView(viewId).getSite().getSelectionProvider().setSelection(new StructuredSelection(element));
    }

    /**
     * The entries of the tree's context menu for the element at the path, as "Label" or
     * "Label (disabled)".
     */
    protected static List contextMenu(String viewId, String[] path) throws Exception {
        List result = new ArrayList();
        MenuItem[] items = showContextMenu(viewId, path);
        for (int i = 0; i < items.length; i++) {
            if ((items[i].getStyle() & SWT.SEPARATOR) == 0) {
                result.add(items[i].getText() + (items[i].getEnabled() ? "" : " (disabled)"));
            }
        }
        return result;
    }

    /**
     * Chooses the entry of the context menu of the element at the path.
     */
    protected static void runContextMenu(String viewId, String[] path, String entry) throws Exception {
        MenuItem[] items = showContextMenu(viewId, path);
        for (int i = 0; i < items.length; i++) {
            if (items[i].getText().equals(entry)) {
                items[i].notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        fail("no entry " + entry);
    }

    private static MenuItem[] showContextMenu(String viewId, String[] path) throws Exception {
        select(viewId, find(viewId, path).getData());
        Menu menu = viewer(viewId).getTree().getMenu();
        menu.notifyListeners(SWT.Show, new Event());
        return menu.getItems();
    }

    /**
     * Clicks the view's toolbar button whose tooltip ends with the text. The toolbar keeps the
     * tooltip a toggle had when the view was made, "Enable ..." or "Disable ...".
     */
    protected static void press(String viewId, String toolTip) {
        ToolItem[] items = ((ToolBarManager) getPage().findView(viewId).getViewSite().getActionBars().getToolBarManager()).getControl().getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getToolTipText() != null && items[i].getToolTipText().endsWith(toolTip)) {
                items[i].notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        fail("no button " + toolTip);
    }

    protected static IAction viewMenuAction(String viewId, String text) {
        IContributionItem[] items = getPage().findView(viewId).getViewSite().getActionBars().getMenuManager().getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof ActionContributionItem && text.equals(((ActionContributionItem) items[i]).getAction().getText())) {
                return ((ActionContributionItem) items[i]).getAction();
            }
        }
        fail("no view menu entry " + text);
        return null;
    }

    /**
     * What a test does with a dialog once it shows.
     */
    protected interface Answer {
        public void answer(Shell shell) throws Exception;
    }

    /**
     * Hands the next shell with the title to the answer once it shows, from within the dialog's
     * event loop. An answer that fails closes the shell; assertAnswered reports it, and any
     * dialog that did not show within five seconds.
     */
    protected void whenShown(final String title, final Answer answer) {
        final Display display = Display.getCurrent();
        final long end = System.currentTimeMillis() + 5000;
        myUnanswered++;
        display.timerExec(50, new Runnable() {
            public void run() {
                Shell[] shells = display.getShells();
                for (int i = 0; i < shells.length; i++) {
                    if (shells[i].isVisible() && title.equals(shells[i].getText())) {
                        myUnanswered--;
                        try {
                            answer.answer(shells[i]);
                        } catch (Throwable t) {
                            myAnswerFailure = t;
                            shells[i].close();
                        }
                        return;
                    }
                }
                if (System.currentTimeMillis() < end) {
                    display.timerExec(50, this);
                }
            }
        });
    }

    protected void assertAnswered() throws Throwable {
        if (myAnswerFailure != null) {
            throw myAnswerFailure;
        }
        assertEquals("dialogs that did not show", 0, myUnanswered);
    }

    protected static Answer pressing(final String button) {
        return new Answer() {
            public void answer(Shell shell) {
                press(shell, button);
            }
        };
    }

    protected static void press(Composite parent, String button) {
        Button found = (Button) find(parent, Button.class, button);
        assertNotNull("no button " + button, found);
        found.notifyListeners(SWT.Selection, new Event());
    }

    /**
     * The first control of the class below the parent, with the text unless that is null.
     */
    protected static Control find(Composite parent, Class type, String text) {
        Control[] children = parent.getChildren();
        for (int i = 0; i < children.length; i++) {
            Control found = null;
            if (type.isInstance(children[i]) && (text == null || text.equals(text(children[i])))) {
                found = children[i];
            } else if (children[i] instanceof Composite) {
                found = find((Composite) children[i], type, text);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Control control) {
        String text = null;
        if (control instanceof Button) {
            text = ((Button) control).getText().replaceAll("&", "");
        } else if (control instanceof org.eclipse.swt.widgets.Label) {
            text = ((org.eclipse.swt.widgets.Label) control).getText();
        }
        return text;
    }
}
