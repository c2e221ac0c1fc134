package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;

/** Interface offerin general property setters.
*/
public interface PropertySetProvider extends PropertyProvider {
    /** Tests, whether the value of a property can be changed.
    * @param element    for which compute value of property
    * @param name       name of the property which we ask for
    * @param value      value that will be set for the property
    */
    public boolean canSetPropertyValue(Element element, String name, String value);

    /** Tests, whether a new property can be added.
     * @param element    for which compute value of property
     * @param name       name of the property that will be added
     * @param value      value that will be set for the new property
     * @return           <code>true</code> if the property can be added
    */
    public boolean canAddProperty(Element element, String name, String value);

    /** SetPropertyValue changes the value of a property.
    * @param element    for which compute value of property
    * @param name       name of the property which we ask for
    * @param value      value that will be set for the property
    */
    public void setPropertyValue(Element element, String name, String value);

    /** addProperty adds a new property and necessity to be properties.
     * @param element    for which compute value of property
     * @param name       name of the property that will be added
     * @param value      value that will be set for the new property
     * @return           <code>Property</code> object of the new added property
    */
    public Property addProperty(Element element, String name, String value);
}
