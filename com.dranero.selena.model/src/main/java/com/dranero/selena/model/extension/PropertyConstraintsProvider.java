package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;

/**
 * Failure is reported only by throwing ConstraintsViolationException. A normal return means the
 * value passed, including when the value is null.
 */
public interface PropertyConstraintsProvider extends Provider {
    // Constraints are traversed after checks "canAddProperty", "canSetPropertyValue"

    // Note: function can be used in both cases i.e. when new property is added as
    //       well as in the case when an existing property value is changed.
    public void checkPropertyValue(Element element, // element whose property is checked
                                   String name,  // name of the property (cannot be null)
                                   String value) // new value of the property (can be null)
        throws ConstraintsViolationException;
}
