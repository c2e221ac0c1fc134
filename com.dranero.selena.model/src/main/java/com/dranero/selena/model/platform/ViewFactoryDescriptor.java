/*
 * Describes a view factory that callers create on demand through its one method.
 */
package com.dranero.selena.model.platform;

import com.dranero.selena.model.view.ViewFactory;

public interface ViewFactoryDescriptor
{
    public abstract ViewFactory instantiateViewFactory();

}
