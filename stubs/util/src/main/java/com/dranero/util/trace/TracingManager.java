// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.trace;

/**
 * Hands out tracers whose debug and path traces are off; warnings go to System.err.
 */
public class TracingManager {

	public static TracerI getTracer(Class clazz) {
		return new Tracer(clazz);
	}

	private static class Tracer implements TracerI {

		private Class myClass;

		Tracer(Class clazz) {
			myClass = clazz;
		}

		public boolean debug() {
			return false;
		}

		public void debug(String message) {
		}

		public boolean path() {
			return false;
		}

		public void path(String method, String message) {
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
