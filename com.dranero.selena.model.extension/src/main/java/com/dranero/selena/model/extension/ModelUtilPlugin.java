package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.PropertyMap;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;

/**
 * The utility plugin for the Selena model API. This default implementation 
 * provides default archticture and utilities.
 */
public class ModelUtilPlugin extends Plugin {

  /**
   * Creates an ModelUtilPlugin object.
   *
   * @param	descriptor	the plugin descriptor
   */
  public ModelUtilPlugin(IPluginDescriptor descriptor) {
    super(descriptor);
  }

  /**
   * Starts up the plugin.
   * 
   * @throws CoreException
   */
  public void startup() throws CoreException {
    super.startup();
  }

	/**
	 * Returns a new array of currently available models.
	 */
	public static PropertyMap[] computeModels() {
		// The zero-length array makes toArray return a PropertyMap[]. With no models this same
		// empty array is returned.
		PropertyMap[] result = new PropertyMap[0];
		Enumeration enumeration = ModelAccess.models();
		Vector collect = new Vector();
		while (enumeration.hasMoreElements()) {
			Object elem = enumeration.nextElement();
			// Entries that are not PropertyMaps are dropped, so the result can be shorter than the
			// enumeration.
			if (elem instanceof PropertyMap) {
				collect.add(elem);
			}
		}
		result = (PropertyMap[]) collect.toArray(result);
		return result;
	}

}
