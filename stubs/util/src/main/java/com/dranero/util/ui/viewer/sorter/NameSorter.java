// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.viewer.sorter;

import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Sorts a viewer's elements by name, that is by the text its label provider gives them. The
 * comparison inherited from ViewerSorter does exactly that.
 */
public class NameSorter extends ViewerSorter {
}
