/*
 * Keeps the default menu enablement but turns an entry off when a tree viewer context has more
 * than one selected element. A single selection, an empty or null selection, and any other kind of
 * context keep the inherited result.
 */
package com.dranero.selena.model.extension.filefolder.menu;

import com.dranero.util.ui.IContext;
import com.dranero.util.ui.menu.DefaultMenuStatus;
import com.dranero.util.ui.viewer.tree.ITreeViewerContext;

public class FileAndFolderMenuStatus extends DefaultMenuStatus {

    public FileAndFolderMenuStatus() {
        super();
    }

    @Override
    public boolean isEnabled(IContext context) {
        boolean result = super.isEnabled(context);
        if(context instanceof ITreeViewerContext) {
            Object[] elements = ((ITreeViewerContext)context).getSelectedElements();
            if((elements != null) && (elements.length > 1)) {
                result = false;
            }
        }
        return result;
    }
    
}
