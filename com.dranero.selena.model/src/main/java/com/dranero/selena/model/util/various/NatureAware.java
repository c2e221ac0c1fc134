package com.dranero.selena.model.util.various;

import org.eclipse.core.resources.IProject;

/**
 * An entities that implements this interface are able to process project nature changes.
 */
public interface NatureAware {

    /**
     * Notifies that project nature was changed. Method will be invoked only for the openned projects.
     * 
     * @param project
     *            a project which nature was changed
     */
    public void naturesChanged(IProject project);

}
