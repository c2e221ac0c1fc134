/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dranero.selena.impl.model.enum_;

class CompositeEnumerationBase$1 {}
