/*
 * Checks the filter factory's yes, no, AND, OR and inverting filters, the file, folder and project
 * model filters, a model access restricted by a project filter, and a mutable filter set, using
 * the fixture's file, folder and model.
 */
package com.dranero.selena.model.extension.tests;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.extension.ProjectModelFilter;
import com.dranero.selena.model.extension.filefolder.FileAndFolderFilter;
import com.dranero.selena.model.extension.filefolder.FileOnlyFilter;
import com.dranero.selena.model.extension.filefolder.FolderOnlyFilter;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.FilteredModelAccess;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.IMutableFilterSet;
import com.dranero.selena.model.extension.filter.persistable.UniPFilter;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.core.resources.IProject;

/**
 * Filters on the elements of a project model.
 */
public class FilterTest extends WorkspaceTestCase {

    public void testFilterSetsAndInverting() {
        Entity file = entity(myFile);
        IFilter yes = FilterFactory.createDefaultYesManFilter();
        IFilter no = FilterFactory.createDefaultNoManFilter();
        assertTrue(yes.isAvailable(file));
        assertFalse(no.isAvailable(file));
        // An AND set fails only when one of its filters fails, so with none it passes; an OR set
        // passes only when one of its filters passes, so with none it fails.
        assertTrue("an empty AND set passes all", FilterFactory.createAndFilterSet().isAvailable(file));
        assertFalse("an empty OR set passes none", FilterFactory.createOrFilterSet().isAvailable(file));
        IFilter[] both = new IFilter[] {yes, no};
        assertFalse(FilterFactory.createAndFilterSet(both).isAvailable(file));
        assertTrue(FilterFactory.createOrFilterSet(both).isAvailable(file));
        assertTrue(FilterFactory.createInvertingFilter(no).isAvailable(file));
        // The AND of yes and no fails, so its inversion passes; their OR passes, so its inversion
        // fails.
        assertTrue(FilterFactory.createInvertingFilter(FilterFactory.createAndFilterSet(both)).isAvailable(file));
        assertFalse(FilterFactory.createInvertingFilter(FilterFactory.createOrFilterSet(both)).isAvailable(file));
    }

    public void testFileFolderAndProjectModelFilters() {
        Entity file = entity(myFile);
        Entity folder = entity(myFolder);
        assertTrue(new FileOnlyFilter().isAvailable(file));
        assertFalse(new FileOnlyFilter().isAvailable(folder));
        // The model itself is neither a file nor a folder, so the file and folder filters reject
        // it.
        assertFalse(new FileOnlyFilter().isAvailable(myModel));
        assertTrue(new FolderOnlyFilter().isAvailable(folder));
        assertFalse(new FolderOnlyFilter().isAvailable(file));
        assertFalse(new FolderOnlyFilter().isAvailable(myModel));
        assertTrue(new FileAndFolderFilter().isAvailable(file));
        assertTrue(new FileAndFolderFilter().isAvailable(folder));
        assertFalse(new FileAndFolderFilter().isAvailable(myModel));
        assertTrue(new ProjectModelFilter().isAvailable(myModel));
        assertFalse(new ProjectModelFilter().isAvailable(folder));
    }

    public void testFilteredModelAccessListsOnlyAcceptedModels() throws Exception {
        // A second project makes a second model, so the filtered access has something to leave
        // out; the finally block deletes it again even when an assertion fails.
        IProject other = createProject(myProject.getName() + "-other");
        try {
            Model otherModel = ModelAccess.getModel(ModelAccess.createModelUniqueName(other.getName()));
            assertNotNull(otherModel);
            FilteredModelAccess access = FilteredModelAccess.createFilteredModelAccess(
                new UniPFilter("this project", myProject.getName()));
            Vector models = new Vector();
            for (Enumeration e = access.models(); e.hasMoreElements();) {
                models.add(e.nextElement());
            }
            // Exactly one model is listed, and lookups by unique name follow the same filter, so
            // the other model gives null.
            assertEquals(1, models.size());
            assertSame(myModel, models.get(0));
            assertSame(myModel, access.getModel(myModel.getUniqueName()));
            assertNull(access.getModel(otherModel.getUniqueName()));
        } finally {
            other.delete(true, true, null);
        }
    }

    public void testMutableFilterSetAddsNoDuplicates() {
        IFilter no = FilterFactory.createDefaultNoManFilter();
        IMutableFilterSet set = FilterFactory.createOrFilterSet();
        // addFilter returns true only when the filter was not yet in the set.
        assertTrue(set.addFilter(no));
        assertFalse(set.addFilter(no));
        // addFilters counts only new filters: no is already present and FileOnlyFilter is added,
        // which gives 1, and the set then holds two filters.
        assertEquals(1, set.addFilters(new IFilter[] {no, new FileOnlyFilter()}));
        assertEquals(2, set.getFilters().length);
        // removeFilter returns true when the filter was present, and the filter is gone
        // afterwards.
        assertTrue(set.removeFilter(no));
        assertFalse(set.contains(no));
    }
}
