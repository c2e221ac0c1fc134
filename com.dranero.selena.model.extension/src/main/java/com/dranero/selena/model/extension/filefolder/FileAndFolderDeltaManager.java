/*
 * Listens for workspace changes and keeps the most recent delta subtree for each project, which
 * the delta tree provider later reads through getLastResourceDelta. FileAndFolderManagement
 * registers the single instance for POST_CHANGE events when it is first created. For each changed
 * project the stored delta is replaced, and the model built for that project, if any, is told its
 * contents changed. Static helpers convert between projects and models and render deltas as
 * indented text for tracing.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.util.ModelUinSupport;
import com.dranero.util.trace.TracerI;
import com.dranero.util.trace.TracingManager;

import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;

/**
 * FileAndFolderDeltaManager
 */
public class FileAndFolderDeltaManager implements IResourceChangeListener
{
	private static final TracerI tracer = TracingManager.getTracer(FileAndFolderDeltaManager.class);
	
	/**
	 * Created lazily by getInstance; the constructor is private, so all callers share the same
	 * recorded deltas.
	 */
	private static FileAndFolderDeltaManager instance = null;
	
	/**
	 * Keyed by IProject with that project's IResourceDelta as the value; entries are overwritten
	 * but never removed.
	 */
	private HashMap prjDeltas = new HashMap ();
			
	/**
	 * Create a new FileAndFolderDeltaManager, as a singleton.
	 */
	private FileAndFolderDeltaManager() {
		super();
	}
	
	public static FileAndFolderDeltaManager getInstance() {
		if (instance == null) {
			instance = new FileAndFolderDeltaManager();
		}
		return instance;
	}

	public void resourceChanged(IResourceChangeEvent event) {
		IResourceDelta rootDelta;
        Model modelToUpdate;
        IProject affectedPrj;
        
        // The full tree is rendered only when debug tracing is on, since dumpEventDelta walks
        // every affected node.
        if (tracer.debug()) {
            // Dump the delta
			StringBuffer delta= new StringBuffer();
			delta.append("Recived delta:\n");
			tracer.debug(dumpEventDelta (event . getDelta(), 0, delta) . toString());
		}
        // rootDelta is the workspaceRoot
        rootDelta = event.getDelta();
        
		// Find wich projects have changed
        IResourceDelta[] children = rootDelta.getAffectedChildren();
        for (int i = 0; i < children.length; i++) {
        	// Only top-level children that are projects are recorded, because the workspace root
        	// delta's children are the changed projects.
        	if (children[i].getResource() instanceof IProject) {
        		affectedPrj = (IProject) children[i].getResource(); 
        		// Update the projects table of delta for this project (and overwrite the old for this project)
        		prjDeltas.put(affectedPrj, children[i]);
        		// Notify to the the affected model
        		modelToUpdate = getModelFromProject (affectedPrj);
        		// A project with no matching model still has its delta stored but notifies nobody.
        		if (modelToUpdate != null) {
        			// Send update notify to the model
        			modelToUpdate.getExtensionManager().modelContentsChanged();
        		}
        	}        	
        }
	}
	
	public static Model getModelFromProject (IProject project)
	{
		com.dranero.selena.model.elements.UniqueName modelUin = ModelUinSupport.createModelUin(project.getName());
		return ModelAccess.getModel(modelUin);
	}
	
	public static IProject getProjectFromModel (Model model)
	{
		return ModelUinSupport.getProject(model.getUniqueName());
	}

	public IResourceDelta getLastResourceDelta (IProject project)
	{
		return (IResourceDelta) prjDeltas.get(project);
	}
	
	public static StringBuffer dumpEventDelta (IResourceDelta delta, int level, StringBuffer buffer)
	{
		if (buffer == null) {
			buffer = new StringBuffer();
		}
		// Each level adds one leading space, so a project delta at level 1 is indented by one
		// space and its files at level 2 by two.
		char[] levelArr = new char [level];
		Arrays.fill(levelArr, ' ');
		String levelStr = new String (levelArr);
		buffer.append(levelStr + delta.getKind() + "- " + delta.getFlags() +
		              ": " + delta.getResource() + "\n");
		IResourceDelta[] children = delta.getAffectedChildren();
		for (int i = 0; i < children.length; i++) {
			dumpEventDelta (children[i], level+1, buffer);
		}
		return buffer;
	}
	
	public static StringBuffer dumpAdded (IResourceDelta[] addedResources, StringBuffer buffer)
	{
		if (buffer == null) {
			buffer = new StringBuffer ();
		}
		buffer.append("Added Resources\n");
		for (int i = 0; i < addedResources.length; i++) {
			buffer.append (addedResources [i].getResource().getFullPath().toOSString() + "\n");
		}
		return buffer;
	}

	public static void dumpEvent (IResourceChangeEvent event)
    {
    }
}
