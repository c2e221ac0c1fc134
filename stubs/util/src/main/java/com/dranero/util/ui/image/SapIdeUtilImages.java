// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.image;

import com.dranero.util.UtilPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Hands out the library's images (keys in SapImage) and the workbench's shared images. Images are
 * kept in the JFace image registry, which disposes them with the display; callers must not
 * dispose them.
 */
public class SapIdeUtilImages {

	public static Image getSapImage(String key) {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		String registryKey = UtilPlugin.getPluginId() + "/" + key;
		if (registry.getDescriptor(registryKey) == null) {
			registry.put(registryKey, getSapImageDescriptor(key));
		}
		return registry.get(registryKey);
	}

	public static ImageDescriptor getSapImageDescriptor(String key) {
		return getImageDescriptorFromIconsDirectory(UtilPlugin.getPluginId(), key);
	}

	/**
	 * @return the descriptor of icons/fileName in the plug-in, or null if there is no such file
	 */
	public static ImageDescriptor getImageDescriptorFromIconsDirectory(String pluginId, String fileName) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(pluginId, "icons/" + fileName);
	}

	/**
	 * @param key a name from org.eclipse.ui.ISharedImages, such as "IMG_OBJ_FILE"
	 * @return the shared image, or null if the workbench has none under that name
	 */
	public static Image getWorkbenchImage(String key) {
		return PlatformUI.getWorkbench().getSharedImages().getImage(key);
	}
}
