// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.pane;

/**
 * A compound pane laid out by a GridLayout.
 */
public interface IGridLayoutPane extends ICompoundPane {
}
