package com.dranero.selena.model.enum_;

import com.dranero.selena.model.elements.UniqueName;

import java.util.Enumeration;

/**
 * Adds a typed next() returning UniqueName alongside Enumeration's untyped nextElement().
 */
public interface UniqueNameEnumeration extends Enumeration {
    /**
    * @throws  NoSuchElementException  if the enumeration object is empty
    */
    public UniqueName next();
}
