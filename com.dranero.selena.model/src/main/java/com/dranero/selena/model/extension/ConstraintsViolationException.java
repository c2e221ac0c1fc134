/*
 * Checked exception whose message is a violated constraint's description, read back through
 * getConstraintDescription.
 */
package com.dranero.selena.model.extension;

public class ConstraintsViolationException extends Exception {
    public ConstraintsViolationException(String constraintDescription)  {
        super(constraintDescription);
    }
    public String getConstraintDescription() {
        return getLocalizedMessage();
    }
}
