package com.dranero.selena.model.util.various;

import com.dranero.selena.model.elements.Model;

/**
 * Informs all listeners that new elements were added into model or some elements were deleted.
 */
public class ThreadSafeContentsChangedNotifier {

    public static void contentsChanged(Model model) {
        // A null model is ignored silently, and no listener is notified.
        if (model == null) {
            return;
        }
        
        // The notification itself is done by the model's extension manager.
        model.getExtensionManager().modelContentsChanged();
    }

}
