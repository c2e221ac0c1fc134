package com.dranero.selena.model.util.various;

/**
 * All property names with this prefix can be used during search in 
 * Requirements model
 */
public interface Requirements {
    /**
     * Name of property to contain type of this requirement
     */
    public final static String TYPE="@type";
 
    /**
     * Name of property to contain number of this requirement according to 
     * used requirements document  
     */
    public final static String NUMBER="@number";
 
    /**
     * Name of property to contain description of this requirement
     */
    public final static String DESCRIPTION="@description";
 
    /**
     * Name of property to contain the name of requirements document
     */
    public final static String DOCUMENT="@document";
 
    /**
     * Name of property to contain the name of requirement author
     */
    public final static String AUTHOR="@author";

    /**
     * Name of property to contain the redefined priority of this requirement
     */
    public final static String PRIORITY="@priority";

    /**
     * Name of property to contain the redefined difficulty of this requirement
     */
    public final static String DIFFICULTY="@difficulty";  
    
    /**
     * Name of property to contain the specific testcase for this requirement
     */
    public final static String TESTCASE="@testcase"; 

}
