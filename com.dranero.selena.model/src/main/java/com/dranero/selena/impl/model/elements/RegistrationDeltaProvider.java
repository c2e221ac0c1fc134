package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.extension.DeltaTreeProvider;
import com.dranero.selena.model.util.TotalUpdateDeltaNode;

/**
 * Extension reporting a total model update whenever the set of registered
 * providers changes.
 */
class RegistrationDeltaProvider implements DeltaTreeProvider {

    /**
     * Constructor for the provider.
     * 
     * @param model Model instance to which the provider is created.
     */
    public RegistrationDeltaProvider(Model model) {
        myModel = model;
        myDelta = new TotalUpdateDeltaNode(myModel);
    }

    public void setTotalUpdate(boolean isTotalUpdate) {
        // A really brute implementation, always totally updates the whole
        // tree.
    }
    
    public void providersSetChanged() {
        // Once the model is being deleted, provider changes no longer mark a total update or
        // notify the extension manager, so teardown does not set off a content refresh.
        if (!myModelIsBeingDeleted) {
            myDelta.setTotalUpdateRequired();
            myModel.getExtensionManager().modelContentsChanged();
        }
    }
    
    public void modelIsBeingDeleted() {
        myModelIsBeingDeleted = true;
    }

    public ModelDeltaNode getModelChanges() {
        // Hands the accumulated delta to one caller and starts a new one, so each change is
        // reported only once.
        ModelDeltaNode toBeReturned = myDelta;
        myDelta = new TotalUpdateDeltaNode(myModel);
        return toBeReturned;
    }

    private TotalUpdateDeltaNode myDelta;
    private Model myModel;
    private boolean myModelIsBeingDeleted;
}
