/*
 * Drives the views' actions the way a user would. Context menus are built by firing SWT.Show on
 * the tree's menu, and an entry is chosen with a Selection event. A dialog is answered by
 * registering an Answer with whenShown before the action that opens it, because the dialog runs
 * its own loop inside that action. assertAnswered then checks that every expected dialog showed
 * and that no answer threw.
 */
package com.dranero.selena.model.ui.tests;

import com.dranero.selena.model.extension.filter.IFilter;

import java.io.FileOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;

/**
 * Issue 7: the context menu with Open and Delete, and the filter selection dialog.
 */
public class ActionsTest extends WorkbenchTestCase {

    public void testContextMenuEntries() throws Exception {
        // The project is named after the test method, so getName() is the first label. A file gets
        // Delete and Open, a folder only Delete, and the project nothing; none of the entries is
        // disabled.
        assertEquals("[Delete, Open]", contextMenu(FILE_AND_FOLDER_VIEW, path(getName(), "src", "a.txt")).toString());
        assertEquals("[Delete]", contextMenu(FILE_AND_FOLDER_VIEW, path(getName(), "src", null)).toString());
        assertEquals("[]", contextMenu(FILE_AND_FOLDER_VIEW, path(getName(), null, null)).toString());
    }

    public void testOpenShowsTheFileInItsEditor() throws Exception {
        // Choosing Open is expected to leave the file's editor as the page's active editor.
        runContextMenu(FILE_AND_FOLDER_VIEW, path(getName(), "src", "a.txt"), "Open");
        IEditorPart editor = getPage().getActiveEditor();
        assertEquals(myFile, editor.getEditorInput().getAdapter(IFile.class));
        assertEquals("org.eclipse.ui.DefaultTextEditor", editor.getSite().getId());
    }

    /**
     * Cancel keeps the file, OK deletes it and the tree drops it.
     */
    public void testDeleteAsksFirst() throws Throwable {
        // Registered first, because the confirmation dialog blocks inside runContextMenu and the
        // timer finds it from within that dialog's loop.
        whenShown("Please confirm", pressing("Cancel"));
        runContextMenu(FILE_AND_FOLDER_VIEW, path(getName(), "src", "a.txt"), "Delete");
        assertAnswered();
        assertTrue(myFile.exists());
        whenShown("Please confirm", pressing("OK"));
        runContextMenu(FILE_AND_FOLDER_VIEW, path(getName(), "src", "a.txt"), "Delete");
        assertAnswered();
        assertFalse(myFile.exists());
        // The tree applies the deletion only when queued events run, so they are dispatched before
        // the lookup.
        dispatch();
        assertNull(find(FILE_AND_FOLDER_VIEW, path(getName(), "src", "a.txt")));
    }

    /**
     * A file changed behind the workspace's back is not deleted, and the user is told.
     */
    public void testDeleteFailureIsShown() throws Throwable {
        // Writes the file on disk directly, outside the workspace, and moves its modification time
        // a minute ahead. The delete below then leaves the file in place and shows an error.
        java.io.File local = myFile.getLocation().toFile();
        FileOutputStream out = new FileOutputStream(local);
        out.write("changed".getBytes());
        out.close();
        local.setLastModified(local.lastModified() + 60000);
        // Both answers are registered up front because both dialogs open during the one menu
        // action; assertAnswered expects both of them to have shown.
        whenShown("Please confirm", pressing("OK"));
        whenShown("Error deleting", pressing("OK"));
        runContextMenu(FILE_AND_FOLDER_VIEW, path(getName(), "src", "a.txt"), "Delete");
        assertAnswered();
        assertTrue(myFile.exists());
    }

    /**
     * DataModelView's "Select Filter..." opens the dialog over the view's own filters: New names
     * them "New Filter", "New Filter1"; Edit and Remove need one selected row; Edit renames
     * through the view's callback; OK sets the chosen filter on the tree.
     */
    public void testFilterSelectionDialog() throws Throwable {
        // All steps run inside the answer because the dialog is modal and keeps its loop until OK
        // closes it.
        whenShown("Select a Filter", new Answer() {
            public void answer(Shell shell) throws Exception {
                assertNotNull(find(shell, Label.class, "Select Active Filter"));
                Table table = (Table) find(shell, Table.class, null);
                Button edit = (Button) find(shell, Button.class, "Edit");
                // With no row selected, Edit starts out disabled.
                assertFalse(edit.getEnabled());
                press(shell, "New");
                press(shell, "New");
                // Two presses of New give "New Filter" and then "New Filter1".
                assertEquals("New Filter New Filter1", table.getItem(0).getText() + " " + table.getItem(1).getText());
                assertTrue(edit.getEnabled() && find(shell, Button.class, "Remove").getEnabled());
                table.deselectAll();
                // deselectAll sends no event, so a Selection event is fired by hand to make the
                // dialog update its buttons.
                table.notifyListeners(SWT.Selection, new Event());
                assertFalse(edit.getEnabled() || find(shell, Button.class, "Remove").getEnabled());
                selectRow(table, 1);
                // The Edit dialog opens its own modal loop, so its answer is registered before
                // Edit is pressed.
                whenShown("Edit Filter", new Answer() {
                    public void answer(Shell editShell) throws Exception {
                        ((Text) find(editShell, Text.class, null)).setText("Mine");
                        press(editShell, "OK");
                    }
                });
                press(shell, "Edit");
                selectRow(table, 0);
                // Removing row 0 ("New Filter") leaves only the renamed filter.
                press(shell, "Remove");
                assertEquals(1, table.getItemCount());
                assertEquals("Mine", table.getItem(0).getText());
                selectRow(table, 0);
                press(shell, "OK");
            }
        });
        // run returns only after the dialog has closed, so the filter can be checked straight
        // away.
        viewMenuAction(DATA_MODEL_VIEW, "Select Filter...").run();
        assertAnswered();
        IFilter filter = viewer(DATA_MODEL_VIEW).getFilter();
        assertEquals("Mine", filter.getName());
    }

    /**
     * Table.setSelection notifies no listeners, so the Selection event is fired here.
     */
    private static void selectRow(Table table, int index) {
        table.setSelection(index);
        table.notifyListeners(SWT.Selection, new Event());
    }
}
