package com.dranero.selena.model.util.various;

/**
 * Link role names
 */
public interface LinkRoles {
    /**
     * Link client.
     */
    public static final String CLIENT="Client";

    /**
     * Link supplier. 
     */
    public static final String SUPPLIER="Supplier";
}
