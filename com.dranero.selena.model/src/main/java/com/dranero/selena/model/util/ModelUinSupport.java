/*
 * Converts between model unique names and workspace projects. A model's unique name carries the
 * project name, and getProject looks that name up in the workspace root. createModelUin builds a
 * name from a project id or from a resource's project, and asserts that the id survives the round
 * trip.
 */
package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class ModelUinSupport
{
    /**
     * Returns the project id. The name of IProject
     * This method defines the UIN to project id conversion.
     */
    public static final String getProjectId(UniqueName modelUin)
    {
        return modelUin.getName();
    }

    public static final IProject getProject(UniqueName modelUin)
    {
        String projectId = getProjectId(modelUin);
        IPath path = Path.ROOT.append(projectId);

        // Appending the id to the root path splits it at path separators. An id such as "a/b"
        // gives two segments and a null result; only an id of one segment names a project.
        if (path.segmentCount() != 1)
        {
            return null;
        }
        else
        {
            return ResourcesPlugin.getWorkspace().getRoot().getProject(projectId);
        }
    }

    public static final UniqueName createModelUin(String projectId)
    {
        UniqueName result = ModelAccess.createModelUniqueName(projectId);
        // These checks ensure getProjectId(createModelUin(id)) returns id again exactly.
        Assert.isLegal(result.getName() != null);
        Assert.isLegal(projectId.equals(result.getName()));
        return result;
    }

    public static final UniqueName createModelUin(IResource resource)
    {
        IProject project = resource.getProject();
        String projectId = project.getName();
        return createModelUin(projectId);
    }

    /* returns whether the given uin names an existing model */
    public static boolean isModelUin(UniqueName uin)
    {
        return (ModelAccess.getModel(uin) != null);
    }

}
