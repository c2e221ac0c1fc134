// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util;

import com.dranero.util.trace.TracerI;
import com.dranero.util.trace.TracingManager;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;

/**
 * The plug-in class of the utility library. Its icons folder holds the art that
 * SapIdeUtilImages hands out.
 */
public class UtilPlugin extends Plugin {

	/**
	 * The bundle's symbolic name, as the icons are looked up under it.
	 */
	public static final String PLUGIN_ID = "com.dranero.util";

	private static final TracerI ourTracer = TracingManager.getTracer(UtilPlugin.class);

	public UtilPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
	}

	public static String getPluginId() {
		return PLUGIN_ID;
	}

	/**
	 * The library's own tracer, for callers that have none of their own.
	 */
	public static TracerI getTracer() {
		return ourTracer;
	}
}
