// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.image;

/**
 * Keys of the library's images: each is a file name in the plug-in's icons folder. The original
 * art is absent, so every file is a blank placeholder.
 */
public interface SapImage {

	public static final String ICON_WF_WORKITEM_READY = "wf_workitem_ready.gif";
	public static final String ICON_REFERENCE_LIST = "reference_list.gif";
	public static final String ICON_ARROW_RIGHT = "arrow_right.gif";
	public static final String ICON_REFRESH = "refresh.gif";
	public static final String ICON_DISPLAY_TREE = "display_tree.gif";
	public static final String ICON_DBOM_SUB_ITEM = "dbom_sub_item.gif";
	public static final String ICON_POSITIVE = "positive.gif";
	public static final String ICON_NEXT_NODE = "next_node.gif";
	public static final String ICON_NEXT_STEP = "next_step.gif";
}
