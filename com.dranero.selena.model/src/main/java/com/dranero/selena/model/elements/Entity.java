/*
 * An element that is also a link and a container, with copy and cut, each paired with a
 * can-method.
 */
package com.dranero.selena.model.elements;

public interface Entity extends Element, Link, Container {
	Entity copy();
	boolean canCopy();
	
	Entity cut();
	boolean canCut();
}
