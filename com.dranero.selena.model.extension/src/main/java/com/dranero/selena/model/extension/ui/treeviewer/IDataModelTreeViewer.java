package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.util.ui.viewer.tree.ISapAbstractTreeViewer;

/**
 * DataModelTreeViewer interface can be used by everybody who wants to create a tree viewer for displaying hierarchical
 * data models
 * 
 */
public interface IDataModelTreeViewer extends ISapAbstractTreeViewer
{
    /**
     * Sets the roots of the tree.
     * 
     * @param value
     *            the new roots
     */
    void setRoots(PropertyMap[] value);
    
    /**
     * Returns the roots of the tree
     * 
     * @return the roots of the tree
     */
    PropertyMap[] getRoots();
    
    /**
     * Add a root to the set of roots
     * 
     * @param value
     *            the root to add
     */
    void addRoot(PropertyMap value);
    
    /**
     * Removes a root
     * 
     * @param value
     *            the root to remove
     */
    void removeRoot(PropertyMap value);
    
    /**
     * Indicates whether all references of a certain root will show up as children
     * 
     * @param value
     *            flag whether to dissolve references
     */
    void setDissolveReferences(boolean value);
    
    /**
     * Indicates whether all references of a certain root will show up as children
     * 
     * @return true if references are dissolved
     */
    boolean isDissolveReferences();
}
