/*
 * Eclipse plugin that keeps its single instance in a static field and installs the view and model
 * access implementations at startup. It loads the Platform lazily from the first extension of the
 * "platform" extension point. After the first successful load, each model name the platform lists
 * is opened through ModelAccess inside an undo-transparent command. log wraps a Throwable in an
 * error status for the plugin log.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.view.ViewSetup;
import com.dranero.selena.license.CommonLicense;
import com.dranero.selena.license.UnaryOperation;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.platform.Platform;
import com.dranero.selena.model.util.UndoTransparableCommand;

import java.util.Enumeration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;

/**
 * Plugin of model. Takes care of platform setting and activating of core elements of model bundle.
 *
 */
public class ModelPlugin extends Plugin {
    public static final String PLUGIN_ID = "com.dranero.selena.model";
    public static final String PLATFORM_EXTENSION_POINT = "platform";
    public static final String CLASS_NAME = "class";

    private boolean myIsLoadingPlatform = false;
	private Platform myPlatform = null;
	private static ModelPlugin plugin;

    /**
     * Sets the static instance returned by getDefault. Until Eclipse constructs the plugin it is
     * null, and log checks for that.
     */
    public ModelPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		plugin = this;
	}

	public static ModelPlugin getDefault() {
		return plugin;
	}

    public void startup() {
        // The license check is queued on the SWT display thread asynchronously. The two setups
        // below run immediately, so ModelAccess is installed before the check runs.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                UnaryOperation function = new UnaryOperation() {
                    // Each byte of the argument is XORed with the low eight bits of its index
                    // before the result is returned as a string.
                    public String execute(String argument) {
                        byte[] result = argument.getBytes();
                        for (int i = 0; i  < argument.length(); i++) {
                            result[i] = (byte) (result[i] ^ (i & 0xFF));
                        }
                        return new String(result);
                    }
                };
                CommonLicense.isFeatureAvailable("TS", "XJ", function);
            }
        });
        ViewSetup.execute();
        // Installs ModelSetup as the ModelAccess implementation. Model creation, including the
        // command in getPlatform, goes through it.
        ModelSetup.execute();
    }

    public void shutdown() {
    }

	/**
	 * A non-null platform is cached. A null load leaves the field null, so the next call tries
	 * again. Models are opened only on the first successful load, because later calls return the
	 * cached platform.
	 */
	public Platform getPlatform() {
		if (myPlatform == null) {
            myPlatform = loadPlatform();
            if (myPlatform != null) {
                // myPlatform is assigned before this command runs. The model constructor and
                // ModelSetup call getPlatform again, so they get the cached platform rather than
                // starting a second load.
                ModelAccess.runCommand(new UndoTransparableCommand() {
                    public void run() {
                        Enumeration availableModels = myPlatform.modelNames();
                        while (availableModels.hasMoreElements()) {
                            String curModelId = (String) availableModels.nextElement();
                            // Open each model the platform knows about
                            UniqueName modelUin = ModelAccess.createModelUniqueName(curModelId);
                            ModelAccess.createModel(modelUin);
                        }
                    }
                });
            }

		}
		return myPlatform;
	}

	/**
	 * The loading flag guards against reentry: a nested call during loading returns null, and each
	 * exit path clears the flag. Only the first extension is examined. Within it, the first
	 * configuration element named "platform" whose class can be instantiated is returned; a
	 * failure prints its stack trace and the search continues.
	 */
	public Platform loadPlatform() {
        if (myIsLoadingPlatform) {
            return null;
        }
        myIsLoadingPlatform = true;
		IExtensionPoint extensionPoint =
			getDescriptor().getExtensionPoint(PLATFORM_EXTENSION_POINT);
		if (extensionPoint == null) {
            myIsLoadingPlatform = false;
            return null;
        }

		IExtension[] extensions = extensionPoint.getExtensions();
		if (extensions == null || extensions.length < 1) {
            myIsLoadingPlatform = false;
            return null;
        }
		IExtension extension = extensions[0];

		IConfigurationElement[] configurationElements = extension.getConfigurationElements();
		for (int i = 0; i < configurationElements.length; i++) {
			if (PLATFORM_EXTENSION_POINT.equals(configurationElements[i].getName())) {
				try {
					Platform platform = (Platform) configurationElements[i].createExecutableExtension(
						CLASS_NAME);
                    myIsLoadingPlatform = false;
					return platform;
				} catch (CoreException cantLoadPlatform) {
					cantLoadPlatform.printStackTrace();
				}
			}
		}
        myIsLoadingPlatform = false;
		return null;
	}

    /**
     * Does nothing when the plugin is not constructed, has no log, or e is null. A null message
     * becomes an empty string.
     */
    public static void log(Throwable e) {
        if (getDefault() != null && getDefault().getLog() != null && e != null) {
            IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.OK,
                e.getMessage() == null ? "" : e.getMessage(), e);
            getDefault().getLog().log(status);
        }
    }
}
