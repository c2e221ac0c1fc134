/*
 * Holds an element's string properties as a list of Property objects searched linearly by name,
 * plus a separate map of object-valued properties keyed by name. Constructors seed the list from a
 * map of string pairs, each wrapped in a PropertyAdapter bound to the owning element, or from an
 * existing Property array. Lookups return the first property with a matching name.
 * setPropertyValue either updates that first match, appends a new property, or, given a null
 * value, removes every property of that name. Adding never checks for an existing entry, so
 * duplicate names can occur. The string-property permission checks always answer true.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.EnumerationConverter;
import com.dranero.selena.model.util.PropertyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PropertyMapImpl implements PropertyMap {

    public PropertyMapImpl(Element element) {
        myElement = element;
    }

    public PropertyMapImpl(Map source, Element element) {
        this(element);
        putProperty(source);
    }

    public PropertyMapImpl(Property[] source, Element element) {
        this(element);
        putProperty(source);
    }
    
    /**
     * Keys and values must both be Strings, since each entry is cast before wrapping; entries are
     * appended in the map's iteration order.
     */
    protected void putProperty(Map source) {
        if (source.isEmpty()) {
            return;
        }
        Set keys = source.keySet();
        for (Iterator i = keys.iterator(); i.hasNext(); ) {
            Object key = i.next();
            Object value = source.get(key);
            Property prop = new PropertyAdapter((String) key, (String) value, myElement);
            myProperties.add(prop);
        }
    }

    protected void putProperty(Property[] source) {
        if (source.length < 1) {
            return;
        }
        for (int i = 0; i < source.length; i++) {
            myProperties.add(source[i]);
        }
    }
    
    /**
     * Returns the first property whose name equals the argument, so when a name occurs more than
     * once the later entries are hidden from this lookup; a null name gives null.
     */
    public Property getProperty(String name) {
        if (name == null || myProperties == null) {
            return null;
        }
        for (int i = 0; i < myProperties.size(); i++) {
            Property prop = (Property) myProperties.get(i);
            if (name.equals(prop.getName())) {
                return prop;
            }
        }
        return null;
    }

    public String getPropertyValue(String name) {
        Property prop = getProperty(name);
        if (prop != null)
            return prop.getValue();
        else
            return null;
    }

    public boolean hasProperty(String name) {
        Property prop = getProperty(name);
        return prop != null;
    }

    /**
     * Checks every property with the given name, not only the first: with a=1 and a=2 stored,
     * asking for a with 2 returns true. A null value matches only properties whose value is null.
     */
    public boolean hasPropertyValue(String name, String value) {
        for (PropertyEnumeration pe = properties(name); pe.hasMoreElements(); ) {
            Property prop = pe.next();
            if (value != null) {
                if (value.equals(prop.getValue())) {
                    return true;
                }
            } else {
                if (prop.getValue() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public PropertyEnumeration properties() {
        if (myProperties != null) {
            return EnumerationConverter.toPropertyEnumeration(myProperties.iterator());
        } else {
            return EmptyEnumeration.getPropertyEnumeration();
        }
    }

    /**
     * A null name returns every property; otherwise the matches are copied into a new list, so the
     * result does not change when this map changes later.
     */
    public PropertyEnumeration properties(String name) {
        PropertyEnumeration source = properties();
        if (name == null) {
            return source;
        }
        List resultList = new ArrayList();
        while (source.hasMoreElements()) {
            Property prop = source.next();
            if (name.equals(prop.getName())) {
                resultList.add(prop);
            }
        }
        return EnumerationConverter.toPropertyEnumeration(resultList.iterator());
    }

    public boolean canSetPropertyValue(String name, String value) {
        return true;
    }

    /**
     * With a non-null value, the first property of that name is updated and returned; if there is
     * none, a new property is appended and null is returned. With a null value, every property of
     * that name is removed, so [a=1, b=2, a=3] becomes [b=2], and the list is replaced by the
     * filtered copy only when something was removed. A null name changes nothing.
     */
    public Property setPropertyValue(String name, String value) {
        if (name == null || myProperties == null) {
            return null;
        }
        if (value != null) {
            for (int i = 0; i < myProperties.size(); i++) {
                Property prop = (Property) myProperties.get(i);
                if (name.equals(prop.getName())) {
                    prop.setValue(value);
                    return prop;
                }
            }
            addProperty(name, value);
        } else {
            List resultList = new ArrayList();
            for (int i = 0; i < myProperties.size(); i++) {
                Property prop = (Property) myProperties.get(i);
                if (!name.equals(prop.getName())) {
                    resultList.add(prop);
                }
            }
            if (resultList.size() != myProperties.size()) {
                myProperties = resultList;
            }
        }
        return null;
    }

    public boolean canAddProperty(String name, String value) {
        return true;
    }

    /**
     * Appends unconditionally, so calling it twice with the same name leaves two properties of
     * that name, and lookups see only the first.
     */
    public Property addProperty(String name, String value) {
        Property prop = new PropertyAdapter(name, value, myElement);
        myProperties.add(prop);
        return prop;
    }

    public boolean isPropertyWritable(String name) {
        return true;
    }

    public boolean isPropertyReadable(String name) {
        return true;
    }
    
    public Object getObjectPropertyValue(String name) {
        if (name != null) {
            return myObjectsMap.get(name);
        }
        else {
            return null;
        }
    }

    /**
     * A null value removes the entry rather than storing null; a null name is ignored, and
     * canSetObjectPropertyValue reports that case by returning false.
     */
    public void setObjectPropertyValue(String name, Object value) {
        if ((value == null) && (name != null)) {
            myObjectsMap.remove(name);
        }
        else if (name != null) {
            myObjectsMap.put(name, value);
        }
    }

    public boolean canSetObjectPropertyValue(String name, Object value) {
        return (name != null);
    }

    /**
     * Object-valued properties, kept apart from the string properties in myProperties.
     */
    private Map myObjectsMap = new HashMap();
    
    private List myProperties = new ArrayList();
    
    private HashMap myPropertyValueMap;
    
    private Element myElement;
}
