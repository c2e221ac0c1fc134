/*
 * Exposes a named group of sub-properties as a read-only Property with no value of its own.
 * Callers reach the data only through getSubproperties, while the value and write methods return
 * nothing and ignore changes.
 */
package com.dranero.selena.model.util.various;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;

/**
 * An adapter for the multi properties. 
 */
public class MultiPropertyAdapter implements Property {

    private PropertyMap mySubPropertyMap;

    private String myName;

    private Element myElement;

    public MultiPropertyAdapter(String name, PropertyMap subPropertyMap, Element element) {
        mySubPropertyMap = subPropertyMap;
        myName = name;
        myElement = element;
    }

    public String getName() {

        return myName;
    }

    /**
     * Always null, because the adapter carries only sub-properties.
     */
    public String getValue() {

        return null;
    }

    public boolean isWritable() {

        return false;
    }

    /**
     * False for any value, which matches isWritable.
     */
    public boolean canSetValue(String newValue) {

        return false;
    }

    public void setValue(String newValue) {

        //noop.
    }

    public PropertyMap getSubproperties() {

        return mySubPropertyMap;
    }

    public Element getElement() {
        return myElement;
    }
}
