package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;

import java.util.Enumeration;

/** Interface expecting that the entity encaptulates data
 *  that are not only the strings but also on more high
 *  level. For some conversions, property values can be
 *  regenerated on high level and then asked for their
 *  serializations.
*/
public interface ObjectPropertyProvider extends PropertyProvider {
    /** returns object representing the parameter property of the element
     */
    public Object getObjectPropertyValue(Element element, 
                                         String name);

    /**
     * Returns a raw Enumeration of the objects for the named property of element, the multi-valued
     * counterpart of getObjectPropertyValue. The signature does not fix the element type, so
     * callers cast each value. isPropertyProviderApplicable, inherited from PropertyProvider, must
     * be checked first for the name.
     */
    public Enumeration objectPropertyValues(Element element, 
                                            String name);

    /** Function tests, whether the property value can be set (changed, added)
    *   for the element.
    * @param element    element for which the property value will be set
    * @param name       name of the property will be checked for the element
    * @param value      new value of the property
    * @return           <code><b>true</b></code> when the new value can be set for
    *                   the element, otherwise <code><b>false</b></code>
    */
    public boolean canSetObjectPropertyValue(Element element, 
                                             String name, 
                                             Object value);

    /** Sets the property value for the element
    * @param element    element for which the property value will be set
    * @param name       name of the property that will be set for the element
    * @param value      new value of the property
    */
    public void setObjectPropertyValue(Element element, 
                                       String name, 
                                       Object value);
}
