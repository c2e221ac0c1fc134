/*
 * Sets up each extension test with a new workspace project named after the test class and method,
 * for example "PersistableFilterTest-testFilterWithoutNameIsIgnored". The project holds src/a.txt
 * and b.txt, and setUp fetches the model the core made for it. tearDown deletes the project again.
 * entity() looks up an element of that model by the unique name that uin() builds.
 */
package com.dranero.selena.model.extension.tests;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;

import java.io.ByteArrayInputStream;

import junit.framework.TestCase;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Each test gets a project of its own in the workspace, /P/src/a.txt and /P/b.txt, and the model
 * the core made for it; the project goes when the test ends.
 */
public abstract class WorkspaceTestCase extends TestCase {

    protected IProject myProject;

    protected IFolder myFolder;

    protected IFile myFile;

    protected IFile myTopFile;

    protected Model myModel;

    protected void setUp() throws Exception {
        String name = getClass().getName();
        // Using both the class's simple name and the method name keeps project names apart,
        // because IProject.create fails on a project that already exists.
        myProject = createProject(name.substring(name.lastIndexOf('.') + 1) + "-" + getName());
        myFolder = myProject.getFolder("src");
        myFolder.create(true, true, null);
        myFile = createFile(myFolder.getFile("a.txt"));
        myTopFile = createFile(myProject.getFile("b.txt"));
        // The model is looked up straight after the files are created, and the assertion below
        // requires it to be there already.
        myModel = ModelAccess.getModel(ModelAccess.createModelUniqueName(myProject.getName()));
        assertNotNull("the core makes a model for a new project", myModel);
    }

    protected void tearDown() throws Exception {
        // Deletes the project's content from disk too, so the next test starts without it.
        myProject.delete(true, true, null);
    }

    protected static IProject createProject(String name) throws CoreException {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        return project;
    }

    protected static IFile createFile(IFile file) throws CoreException {
        // Each file holds the bytes of "text"; force is true.
        file.create(new ByteArrayInputStream("text".getBytes()), true, null);
        return file;
    }

    /**
     * "DataModel:FileAndFolder:<full path>:<name>"
     */
    protected static UniqueName uin(IResource resource) {
        // For /P/src/a.txt this gives "DataModel:FileAndFolder:/P/src/a.txt:a.txt".
        return ModelAccess.createUniqueName("DataModel", "FileAndFolder",
            resource.getFullPath().toString(), resource.getName(), null);
    }

    protected Entity entity(IResource resource) {
        // If the lookup fails, the assertion message names the resource that was not found.
        Entity result = myModel.findEntity(uin(resource));
        assertNotNull(resource.toString(), result);
        return result;
    }
}
