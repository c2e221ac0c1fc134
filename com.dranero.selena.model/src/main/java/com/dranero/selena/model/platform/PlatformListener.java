/*
 * Callbacks sent to registered platform listeners: a general update, a provider-set change, and
 * the start of an undo marker.
 */
package com.dranero.selena.model.platform;

import java.util.EventListener;

public interface PlatformListener extends EventListener
{
    public abstract void update();

    public abstract void providersSetChanged(PlatformEvent event);

    public abstract void undoMarkerStarted();

}
