package com.dranero.selena.license;

/**
 * Stand-in for the licence client's function type (outside code): the caller hands one in with
 * its licence request.
 */
public interface UnaryOperation {

    String execute(String argument);
}
