package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.platform.DebugLevel;
import com.dranero.selena.model.platform.Platform;
import com.dranero.selena.model.platform.PlatformEvent;
import com.dranero.selena.model.platform.PlatformListener;
import com.dranero.selena.model.util.ModelUinSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IRegistryChangeEvent;
import org.eclipse.core.runtime.IRegistryChangeListener;
import org.eclipse.swt.widgets.Display;

/**
 * The platform of the Eclipse workbench: one model per open workspace project, providers and
 * view factories declared by plug-ins through the "providers" and "viewFactories" extension
 * points. It is contributed to the "platform" extension point and created by ModelPlugin.
 */
public class EclipsePlatform extends Platform implements IResourceChangeListener,
        IRegistryChangeListener {
    public static final String PROVIDERS_EXTENSION_POINT = "providers";
    public static final String VIEW_FACTORIES_EXTENSION_POINT = "viewFactories";

    private Vector myListeners = new Vector();

    private List myProviderDescriptors;

    private List myViewFactoryDescriptors;

    private DebugLevel myDebugLevel = new EclipseDebugLevel();

    /**
     * Called through createExecutableExtension, so it must not touch ModelAccess: the platform is
     * not handed out yet.
     */
    public EclipsePlatform() {
        ResourcesPlugin.getWorkspace().addResourceChangeListener(this,
            IResourceChangeEvent.POST_CHANGE);
        org.eclipse.core.runtime.Platform.getExtensionRegistry().addRegistryChangeListener(this,
            ModelPlugin.PLUGIN_ID);
    }

    public void runCommand(Runnable command, String id) {
        command.run();
    }

    /**
     * Runs on the display thread; ModelPlugin.startup has made the display.
     */
    public void runCommandLater(Runnable command, String id) {
        Display.getDefault().asyncExec(command);
    }

    public void addPlatformListener(PlatformListener listener) {
        myListeners.add(listener);
    }

    public void removePlatformListener(PlatformListener listener) {
        myListeners.remove(listener);
    }

    /**
     * Models come and go with the projects; the platform keeps no record of them.
     */
    public void modelCreated(Model model) {
    }

    public void modelDeleted(Model model) {
    }

    /**
     * Updates every model before it returns, and lets each model's cache forget the elements
     * deleted by that update.
     */
    public void contentsChanged() {
        ModelSetup.getInstance().getUpdateCommand().run();
    }

    public synchronized Enumeration providerDescriptors() {
        if (myProviderDescriptors == null) {
            myProviderDescriptors = new ArrayList();
            IConfigurationElement[] elements = getConfigurationElements(PROVIDERS_EXTENSION_POINT);
            for (int i = 0; i < elements.length; i++) {
                myProviderDescriptors.add(new ExtensionProviderDescriptor(elements[i]));
            }
        }
        return Collections.enumeration(myProviderDescriptors);
    }

    public synchronized Enumeration viewFactoryDescriptors() {
        if (myViewFactoryDescriptors == null) {
            myViewFactoryDescriptors = new ArrayList();
            IConfigurationElement[] elements =
                getConfigurationElements(VIEW_FACTORIES_EXTENSION_POINT);
            for (int i = 0; i < elements.length; i++) {
                myViewFactoryDescriptors.add(new ExtensionViewFactoryDescriptor(elements[i]));
            }
        }
        return Collections.enumeration(myViewFactoryDescriptors);
    }

    /**
     * The names of the open projects of the workspace.
     */
    public Enumeration modelNames() {
        Vector result = new Vector();
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (int i = 0; i < projects.length; i++) {
            if (projects[i].isOpen()) {
                result.add(projects[i].getName());
            }
        }
        return result.elements();
    }

    public DebugLevel getDebugLevel() {
        return myDebugLevel;
    }

    /**
     * A project added or opened gets its model at once; one removed or closed loses it.
     */
    public void resourceChanged(IResourceChangeEvent event) {
        IResourceDelta[] projectDeltas = event.getDelta().getAffectedChildren();
        for (int i = 0; i < projectDeltas.length; i++) {
            IProject project = (IProject) projectDeltas[i].getResource();
            boolean added = projectDeltas[i].getKind() == IResourceDelta.ADDED
                || (projectDeltas[i].getFlags() & IResourceDelta.OPEN) != 0;
            if (added && project.isOpen()) {
                ModelAccess.createModel(ModelUinSupport.createModelUin(project.getName()));
            } else if (projectDeltas[i].getKind() == IResourceDelta.REMOVED || added) {
                Model model = ModelAccess.getModel(ModelUinSupport.createModelUin(project.getName()));
                if (model != null) {
                    model.delete();
                }
            }
        }
    }

    /**
     * Plug-ins that come or go change the declared providers: the descriptors are read again and
     * every listener hears of it.
     */
    public void registryChanged(IRegistryChangeEvent event) {
        if (event.getExtensionDeltas(ModelPlugin.PLUGIN_ID, VIEW_FACTORIES_EXTENSION_POINT).length > 0) {
            synchronized (this) {
                myViewFactoryDescriptors = null;
            }
        }
        if (event.getExtensionDeltas(ModelPlugin.PLUGIN_ID, PROVIDERS_EXTENSION_POINT).length > 0) {
            synchronized (this) {
                myProviderDescriptors = null;
            }
            PlatformEvent platformEvent = new PlatformEvent(this);
            for (Iterator i = new ArrayList(myListeners).iterator(); i.hasNext();) {
                ((PlatformListener) i.next()).providersSetChanged(platformEvent);
            }
        }
    }

    private static IConfigurationElement[] getConfigurationElements(String extensionPoint) {
        return org.eclipse.core.runtime.Platform.getExtensionRegistry()
            .getConfigurationElementsFor(ModelPlugin.PLUGIN_ID, extensionPoint);
    }
}
