/*
 * Implements every PlatformListener callback as a no-op, so a subclass overrides only the ones it
 * needs.
 */
package com.dranero.selena.model.platform;

public class PlatformAdapter implements PlatformListener
{
    public void update()
    {
    }

    public void providersSetChanged(PlatformEvent e)
    {
    }

    public void undoMarkerStarted()
    {
    }

}
