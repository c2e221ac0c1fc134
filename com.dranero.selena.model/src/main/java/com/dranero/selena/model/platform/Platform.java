/*
 * Abstract contract for a host environment. It runs named commands now or later, keeps platform
 * listeners, and takes notices when a model is created or deleted or when contents change. It also
 * lists descriptors, model names and the debug setting.
 */
package com.dranero.selena.model.platform;

import com.dranero.selena.model.elements.Model;

import java.util.Enumeration;

public abstract class Platform
{
    public abstract void runCommand(Runnable command, String name);

    public abstract void runCommandLater(Runnable command, String name);

    public abstract void addPlatformListener(PlatformListener listener);

    public abstract void removePlatformListener(PlatformListener listener);

    public abstract void modelCreated(Model model);

    public abstract void modelDeleted(Model model);

    public abstract void contentsChanged();

    /**
     * The result is a raw Enumeration, so callers must cast each element.
     */
    public abstract Enumeration providerDescriptors();

    public abstract Enumeration viewFactoryDescriptors();

    public abstract Enumeration modelNames();

    public abstract DebugLevel getDebugLevel();

}
