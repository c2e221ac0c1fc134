// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.trace;

/**
 * Hands out tracers that write to System.err. Debug and path traces are on while the system
 * property com.dranero.util.trace is "true" (for instance -Dcom.dranero.util.trace=true); it is
 * read on every check, so tracing can be switched at run time.
 */
public class TracingManager {

	public static final String TRACE_PROPERTY = "com.dranero.util.trace";

	public static TracerI getTracer(Class clazz) {
		return new Tracer(clazz);
	}

	private static class Tracer implements TracerI {

		private Class myClass;

		Tracer(Class clazz) {
			myClass = clazz;
		}

		public boolean debug() {
			return Boolean.getBoolean(TRACE_PROPERTY);
		}

		public void debug(String message) {
			if (debug()) {
				System.err.println("[debug] " + myClass.getName() + ": " + message);
			}
		}

		public boolean path() {
			return Boolean.getBoolean(TRACE_PROPERTY);
		}

		public void path(String method, String message) {
			if (path()) {
				System.err.println("[path] " + myClass.getName() + " " + method + ": " + message);
			}
		}

		public void warning(String method, String message, Throwable throwable) {
			warning(myClass, method, message, throwable);
		}

		public void warning(Class clazz, String method, String message, Throwable throwable) {
			System.err.println("[warning] " + clazz.getName() + " " + method + ": " + message);
			if (throwable != null) {
				throwable.printStackTrace();
			}
		}
	}
}
