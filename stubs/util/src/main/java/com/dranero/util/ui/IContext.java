// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui;

/**
 * The situation a menu entry is shown in; a tree viewer's context (ITreeViewerContext) also tells
 * the selected elements.
 */
public interface IContext {
}
