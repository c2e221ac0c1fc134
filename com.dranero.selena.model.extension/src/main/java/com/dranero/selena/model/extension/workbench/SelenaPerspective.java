/*
 * Builds the Selena perspective's starting layout around the editor area; the two IDs must match
 * the views' declared IDs.
 */
package com.dranero.selena.model.extension.workbench;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * FileAndFolderView above DataModelView on the left, the editors on the right.
 */
public class SelenaPerspective implements IPerspectiveFactory {

	public static final String FILE_AND_FOLDER_VIEW_ID = "com.dranero.selena.model.extension.filefolder.FileAndFolderView";

	public static final String DATA_MODEL_VIEW_ID = "com.dranero.selena.model.extension.ui.view.DataModelView";

	public void createInitialLayout(IPageLayout layout) {
		// The view takes the left 0.45 of the space, and the editors keep the other 0.55.
		layout.addView(FILE_AND_FOLDER_VIEW_ID, IPageLayout.LEFT, 0.45f, layout.getEditorArea());
		// This must follow the line above, as it places the view against the first one, splitting
		// that space half and half.
		layout.addView(DATA_MODEL_VIEW_ID, IPageLayout.BOTTOM, 0.5f, FILE_AND_FOLDER_VIEW_ID);
	}
}
