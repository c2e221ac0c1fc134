// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.trace;

/**
 * A tracer for one class. The boolean methods tell whether that kind of trace is on, so a caller
 * builds costly messages only then.
 */
public interface TracerI {

	public boolean debug();

	public void debug(String message);

	public boolean path();

	/**
	 * @param method the signature of the method the path passes
	 */
	public void path(String method, String message);

	/**
	 * Warnings are always written, as they report exceptions the caller swallowed.
	 */
	public void warning(String method, String message, Throwable throwable);

	/**
	 * The same for a class other than the tracer's own.
	 */
	public void warning(Class clazz, String method, String message, Throwable throwable);
}
