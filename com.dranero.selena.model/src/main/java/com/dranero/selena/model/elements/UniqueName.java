/*
 * Structured identifier with domain, subdomain, location, name and indexed parameters, plus access
 * to a parent name.
 */
package com.dranero.selena.model.elements;

public interface UniqueName {
    public static final String EMPTY_VALUE = "";

    public String getDomain();
    public String getSubDomain();
    public String getLocation();
    public String getName();

    public int getParametersCount();
    public String getParameter(int i);
    public UniqueName getParentUniqueName();
}
