package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Model;

/**
* Interface that can be given to the <code>Model.add*Provider()</code> method
* when Model necessity to be informed about added (registered)
* or removed (unregistered) component
*/
public interface ModelAware {
    /** 
     * Method is called immediately after the object is registered to Model.
     * For example, it can be called from <code>Model.add*Provider()</code>
     * (when this component is given as an provider argument).
    */
    public void registered(Model model);
    /** 
     * Method is called immediately before the object is unregistered from Model.
    */
    public void unregistered(Model model);
}
