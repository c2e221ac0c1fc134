package com.dranero.selena.model.platform;

import com.dranero.selena.model.elements.Model;

import java.util.Enumeration;

/**
 * Host services the model layer calls; every method is left to the concrete platform, so no
 * behavior is fixed here.
 */
public abstract class Platform
{
    public abstract void runCommand(Runnable p0, String p1);

    public abstract void runCommandLater(Runnable p0, String p1);

    public abstract void addPlatformListener(PlatformListener p0);

    public abstract void removePlatformListener(PlatformListener p0);

    public abstract void modelCreated(Model p0);

    public abstract void modelDeleted(Model p0);

    public abstract void contentsChanged();

    public abstract Enumeration providerDescriptors();

    public abstract Enumeration viewFactoryDescriptors();

    public abstract Enumeration modelNames();

    public abstract DebugLevel getDebugLevel();

}
