package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.Link;

/**
 * Use to filter the links of specialized model elements and mark them to be
 * used in another way as their structure indicates
 * 
 * @see com.dranero.selena.model.elements.Link
 */
public interface IFilteredLink extends Link {

}
