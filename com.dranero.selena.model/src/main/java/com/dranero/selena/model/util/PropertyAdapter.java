package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;

/**
 * A plain property holding its name and value for an element. setValue only changes the value
 * held here; providers subclass it to write through to their own store.
 */
public class PropertyAdapter implements Property {

    private String myName;

    private String myValue;

    private Element myElement;

    public PropertyAdapter(String name, String value, Element element) {
        myName = name;
        myValue = value;
        myElement = element;
    }

    public String getName() {
        return myName;
    }

    public String getValue() {
        return myValue;
    }

    public boolean isWritable() {
        return true;
    }

    public boolean canSetValue(String value) {
        return true;
    }

    public void setValue(String value) {
        myValue = value;
    }

    /**
     * A plain property has no subproperties.
     */
    public PropertyMap getSubproperties() {
        return null;
    }

    public Element getElement() {
        return myElement;
    }
}
