/*
 * A lazily created shared provider that answers the $name property for Model elements. Only
 * isPropertyProviderApplicable checks the property name and the element type; the other queries
 * report the property as present and readable without checking. The value is the project id that
 * ModelUinSupport takes from the model's unique name, and it is wrapped in a PropertyAdapter when
 * a Property object is requested.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.extension.PropertyGetProvider;
import com.dranero.selena.model.util.ModelUinSupport;
import com.dranero.selena.model.util.PropertyAdapter;
import com.dranero.selena.model.util.SingleEnumeration;

/**
 * This class represents a provider to get $name property of model.
 * This property always exists. Its value is taken from the model's unique name.
 */
public class ModelNamePropertyProvider implements PropertyGetProvider {
    private static ModelNamePropertyProvider myself;

    private ModelNamePropertyProvider() {}

    /**
     * Creates the instance on the first call, without locking.
     */
    public static PropertyGetProvider getInstance() {
        if (myself == null) {
            myself = new ModelNamePropertyProvider();
        }
        return myself;
    }

    public boolean isPropertyProviderApplicable(Element element, String propertyName) {
        return "$name".equals(propertyName)  && element instanceof Model;
    }

    public boolean isPropertyReadable(Element element, String propertyName) {
        return true;
    }

    /**
     * Casts the element to Model without checking, so callers must pass
     * isPropertyProviderApplicable first.
     */
    public String getPropertyValue(Element element, String propertyName) {
        UniqueName uin = ((Model)element).getUniqueName();
        return ModelUinSupport.getProjectId(uin);
    }

    public Property getProperty(Element element, String propertyName) {
        return new PropertyAdapter(propertyName, getPropertyValue(element, propertyName), element);
    }

    public boolean hasProperty(Element element, String propertyName) {
        return true;
    }

    /**
     * Yields the single $name property. The overload below ignores its property name and returns
     * the same.
     */
    public PropertyEnumeration properties(Element element) {
        return SingleEnumeration.createPropertyEnumeration(getProperty(element, "$name"));
    }

    public PropertyEnumeration properties(Element element, String propertyName) {
        return properties(element);
    }

    /**
     * Compares the project id with value; a null value gives false.
     */
    public boolean hasPropertyValue(Element element, String propertyName, String value) {
        return getPropertyValue(element, propertyName).equals(value);
    }
}
