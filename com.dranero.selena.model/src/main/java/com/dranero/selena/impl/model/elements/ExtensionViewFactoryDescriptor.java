package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.platform.ViewFactoryDescriptor;
import com.dranero.selena.model.view.ViewFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A view factory declared in a plugin.xml through the "viewFactories" extension point as
 * &lt;viewFactory class="..."/&gt;. A factory that cannot be created is logged and gives null.
 */
public class ExtensionViewFactoryDescriptor implements ViewFactoryDescriptor {

    private IConfigurationElement myElement;

    public ExtensionViewFactoryDescriptor(IConfigurationElement element) {
        myElement = element;
    }

    public ViewFactory instantiateViewFactory() {
        try {
            return (ViewFactory) myElement.createExecutableExtension("class");
        } catch (CoreException e) {
            ModelPlugin.log(e);
            return null;
        }
    }
}
