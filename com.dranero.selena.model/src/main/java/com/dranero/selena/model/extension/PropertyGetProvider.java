package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.enum_.PropertyEnumeration;

/** Interface offerin general property getters.
*/
public interface PropertyGetProvider extends PropertyProvider {
    /** Function returns value of a property for an element.
    * @param element    for which compute value of property
    * @param name       name of the property which we ask for
    * @return           returns value of the property or returns
    *                   <code><b>null</b></code> when it does not exist in
    *                   the element. First one or arbitrary one (when more
    *                   properties for the element exist with the same name)
    *                   will be chosen.
    */
    public String getPropertyValue(Element element, String name);

    /** getProperty returns a property as a <code>Property</code>
     * object with its name and value.
     * @param element    for which compute value of property
     * @param name       name of the property which we ask for
     * @return           <code>Property</code> object with
     *                   the given name
    */
    public Property getProperty(Element element, String name);

    /** Function returns <b>true</b> when at least one property for
    * the element and parametrized name <b>exists</b>.
    */
    public boolean hasProperty(Element element, String name);

    /** Returns enumeration over all properties (objects which they
     * are implementing <code>Property</code> interface)
    */
    public PropertyEnumeration properties(Element element);
    /** Returns enumeration only over properties
     * with the given name.
    */
    public PropertyEnumeration properties(Element element, String name);

    /**
     * Tests one name and value pair. Several properties may share a name, so comparing against
     * getPropertyValue can miss a match, because getPropertyValue returns only the first or an
     * arbitrary one of them. As with the other methods here, isPropertyProviderApplicable must be
     * checked first for the name.
     */
    public boolean hasPropertyValue(Element element, String name, String value);
}
