/*
 * Exposes exactly one property, "$metaclass" with the value "FileAndFolder", and applies to
 * elements whose unique name is in the "DataModel" domain. getPropertyValue is the single test:
 * getProperty, hasProperty, hasPropertyValue and the named properties enumeration all derive their
 * answers from it. The unnamed properties enumeration builds the same property directly.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.extension.PropertyGetProvider;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.PropertyAdapter;
import com.dranero.selena.model.util.SingleEnumeration;

public class FileAndFolderPropertyGetProvider
    extends AbstractFileAndFolderProvider
    implements PropertyGetProvider {


    /**
     * Wraps the value in a PropertyAdapter bound to the element. Any name other than "$metaclass"
     * yields null.
     */
    public Property getProperty(Element element, String propertyName) {
        String value = getPropertyValue(element, propertyName);
        if(value != null) {
            return new PropertyAdapter(propertyName, value, element);
        }

        return null;
    }

    public String getPropertyValue(Element element, String propertyName) {
        if("$metaclass".equals(propertyName)) {
            return "FileAndFolder";
        }

        return null;
    }

    public boolean hasProperty(Element element, String propertyName) {
        return (getPropertyValue(element, propertyName) != null);
    }

    /**
     * A null value never matches, so asking about "$metaclass" with value null returns false.
     */
    public boolean hasPropertyValue(Element element, String propertyName, String value) {
        String v = getPropertyValue(element, propertyName);
        return ((v != null) && (v.equals(value)));
    }

    /**
     * For "$metaclass" the enumeration holds one adapter, and for any other name it is empty. The
     * value is looked up twice, once here and once inside getProperty.
     */
    public PropertyEnumeration properties(Element element, String propertyName) {
        return
            (getPropertyValue(element, propertyName) == null)
            ? EmptyEnumeration.getPropertyEnumeration()
            : SingleEnumeration.createPropertyEnumeration(
                getProperty(element, propertyName));
    }

    public PropertyEnumeration properties(Element element) {
        return SingleEnumeration.createPropertyEnumeration(
            new PropertyAdapter(
                "$metaclass",
                "FileAndFolder",
                element));
    }

    /**
     * Only the element's domain decides this. The property name is ignored, so every name is
     * accepted for DataModel elements, even though only "$metaclass" has a value.
     */
    public boolean isPropertyProviderApplicable(Element element, String propertyName) {
        return "DataModel".equals(
            element.getUniqueName().getDomain());
    }
}
