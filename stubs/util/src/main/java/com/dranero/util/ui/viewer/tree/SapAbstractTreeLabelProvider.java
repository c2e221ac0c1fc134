// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.viewer.tree;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * The base of label providers for the library's tree viewers; subclasses give text and image.
 */
public abstract class SapAbstractTreeLabelProvider extends LabelProvider {
}
