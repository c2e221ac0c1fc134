// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.pane;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Creates panes. A pane made here sets no layout data on its own composite; the caller does.
 */
public class PaneFactory {

	public static IGridLayoutPane createGridLayoutPane(Composite parent, int numColumns) {
		return new GridLayoutPane(parent, numColumns, false);
	}

	private static class GridLayoutPane implements IGridLayoutPane {

		private Composite myComposite;

		GridLayoutPane(Composite parent, int numColumns, boolean makeColumnsEqualWidth) {
			myComposite = new Composite(parent, SWT.NONE);
			myComposite.setLayout(new GridLayout(numColumns, makeColumnsEqualWidth));
		}

		public Composite getComposite() {
			return myComposite;
		}

		public IBasicPane addSimplePane(boolean grabHorizontal, boolean grabVertical) {
			final Composite composite = new Composite(myComposite, SWT.NONE);
			composite.setLayout(new FillLayout());
			composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, grabHorizontal, grabVertical));
			return new IBasicPane() {
				public Composite getComposite() {
					return composite;
				}
			};
		}

		public ICompoundPane addGridLayoutPane(int numColumns, boolean makeColumnsEqualWidth) {
			GridLayoutPane pane = new GridLayoutPane(myComposite, numColumns, makeColumnsEqualWidth);
			pane.getComposite().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			return pane;
		}

		public Button addPushButton(String text) {
			Button button = new Button(myComposite, SWT.PUSH);
			button.setText(text);
			button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			return button;
		}
	}
}
