package com.dranero.selena.model.util;

public interface ShortCommand
    extends Runnable
{
}
