package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.ModelUtilPlugin;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.util.ui.viewer.SapViewer;
import com.dranero.util.ui.viewer.tree.SapAbstractTreeViewer;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.swt.widgets.Composite;

/**
 * Filtered tree viewer whose content provider also holds a replacement filter and a replacement
 * depth. While another provider type is installed, the getters return null or -1 and the setters
 * do nothing.
 */
public class GenericDataModelReplacementFilteredTreeViewer extends GenericDataModelFilteredTreeViewer
{
    protected GenericDataModelReplacementFilteredTreeViewer(Composite parent,
                                                            PropertyMap[] initialRoot,
                                                            IFilter filter,
                                                            IFilter replacementFilter)
    {
        // The superclass chain installs a plain provider, replaces it with a filtered one and sets
        // the input. The replacement provider below is the third provider of this viewer.
        super(parent, initialRoot, filter);
        
        // This goes through getViewer() rather than getTreeViewer(). No setInput follows, so the
        // viewer keeps the input set by the superclass constructor.
        getViewer().setContentProvider(new DataModelReplacementFilteredTreeContentProvider(initialRoot,
                                                                                           filter,
                                                                                           replacementFilter));
    }
    
    /**
     * Factory method for creating a default model element tree viewer, with a YesMan filter applied and a YesMan
     * replacement filter which means no filtering at all.
     * 
     * @param parent
     *            Composite into which the resulting viewer will be embedded
     * @return The newly created and initialised viewer
     */
    public static GenericDataModelReplacementFilteredTreeViewer createReplacementFilteredTreeViewer(Composite parent)
    {
        // Both filters end up YesMan: one is passed here, and the replacement one is added by the
        // three-argument overload with roots.
        return createReplacementFilteredTreeViewer(parent,
                                                   ModelUtilPlugin.computeModels(),
                                                   FilterFactory.createDefaultYesManFilter());
    }
    
    /**
     * Factory method for creating a model element tree viewer with the given filter and a YesMan replacement filter.
     * 
     * @param parent
     *            Composite into which the resulting viewer will be embedded
     * @param filter
     *            Filter which will be applied
     * @return The newly created and initialised viewer
     */
    public static GenericDataModelReplacementFilteredTreeViewer createReplacementFilteredTreeViewer(Composite parent,
                                                                                                    IFilter filter)
    {
        // Roots come from ModelUtilPlugin.computeModels(), and the replacement filter defaults to
        // a YesMan filter.
        return createReplacementFilteredTreeViewer(parent, ModelUtilPlugin.computeModels(), filter);
    }
    
    /**
     * Factory with an explicit filter and replacement filter over the roots from
     * ModelUtilPlugin.computeModels().
     */
    public static GenericDataModelReplacementFilteredTreeViewer createReplacementFilteredTreeViewer(Composite parent,
                                                                                                    IFilter filter,
                                                                                                    IFilter replacementFilter)
    {
        return createReplacementFilteredTreeViewer(parent, ModelUtilPlugin.computeModels(), filter, replacementFilter);
    }
    
    /**
     * Factory method for creating a default model element tree viewer, with a YesMan filter applied and a YesMan
     * replacement filter which means no filtering at all.
     * 
     * @param parent
     *            Composite into which the resulting viewer will be embedded
     * @param roots
     *            Initial root set of tree viewer
     * @return The newly created and initialised viewer
     */
    public static GenericDataModelReplacementFilteredTreeViewer createReplacementFilteredTreeViewer(Composite parent,
                                                                                                    PropertyMap[] roots)
    {
        return createReplacementFilteredTreeViewer(parent, roots, FilterFactory.createDefaultYesManFilter());
    }
    
    /**
     * Factory method for creating a specific filtered model element tree viewer. A YesMan filter is used as its
     * replacement filter.<br>
     * 
     * @param parent
     *            Composite into which the resulting viewer will be embedded
     * @param roots
     *            Initial root set of tree viewer
     * @param filter
     *            Filter which will be applied <br>
     * @return The newly created and initialised viewer
     */
    public static GenericDataModelReplacementFilteredTreeViewer createReplacementFilteredTreeViewer(Composite parent,
                                                                                                    PropertyMap[] roots,
                                                                                                    IFilter filter)
    {
        // A fresh YesMan filter is created as the replacement filter on each call.
        return new GenericDataModelReplacementFilteredTreeViewer(parent,
                                                                 roots,
                                                                 filter,
                                                                 FilterFactory.createDefaultYesManFilter());
    }
    
    /**
     * Factory method for creating a specific filtered model element tree viewer.<br>
     * 
     * @param parent
     *            Composite into which the resulting viewer will be embedded
     * @param roots
     *            Initial root set of tree viewer
     * @param filter
     *            Filter which will be applied <br>
     * @param replacementFilter
     *            will be applied to disabled tree items<br>
     * @return The newly created and initialised viewer
     */
    public static GenericDataModelReplacementFilteredTreeViewer createReplacementFilteredTreeViewer(Composite parent,
                                                                                                    PropertyMap[] roots,
                                                                                                    IFilter filter,
                                                                                                    IFilter replacementFilter)
    {
        return new GenericDataModelReplacementFilteredTreeViewer(parent, roots, filter, replacementFilter);
    }
    
    /**
     * Returns the filter which is used to decide if an item should be enabled or disabled.
     * 
     * @return The filter used to replace disabled tree items.
     */
    public IFilter getReplacementFilter()
    {
        // Stays null when the provider is not a DataModelReplacementFilteredTreeContentProvider.
        IFilter result = null;
        
        IContentProvider provider = getTreeViewer().getContentProvider();
        if (provider instanceof DataModelReplacementFilteredTreeContentProvider)
        {
            result = ((DataModelReplacementFilteredTreeContentProvider)provider).getReplacementFilter();
        }
        
        return result;
        
    }
    
    /**
     * Sets a replacement filter for this viewer. If the filter differs from the currently set one, u.i. will be
     * refreshed.
     * 
     * @param replacementFilter
     *            The new replacement filter for this viewer.
     */
    public void setReplacementFilter(IFilter replacementFilter)
    {
        IContentProvider provider = getTreeViewer().getContentProvider();
        if (provider instanceof DataModelReplacementFilteredTreeContentProvider)
        {
            DataModelReplacementFilteredTreeContentProvider replacementFilteredProvider = 
                (DataModelReplacementFilteredTreeContentProvider) provider;
            
            // The stored replacement filter is dereferenced for equals and must not be null.
            // Unlike setFilter there is no refresh flag, so any change refreshes at once.
            if (!replacementFilteredProvider.getReplacementFilter().equals(replacementFilter))
            {
                replacementFilteredProvider.setReplacementFilter(replacementFilter);
                refresh();
            }
        }
    }
    
    /**
     * Returns the replacement filters recursion depth, or -1 if the content provider does not support replacement.
     * 
     * @return The recursion depth of applying replacement filter.
     */
    public int getReplacementDepth()
    {
        // Stays -1 when the provider is another type, marking that replacement is not supported.
        int result = -1;
        
        IContentProvider provider = getTreeViewer().getContentProvider();
        if (provider instanceof DataModelReplacementFilteredTreeContentProvider)
        {
            result = ((DataModelReplacementFilteredTreeContentProvider)provider).getReplacementDepth();
        }
        
        return result;
    }
    
    /**
     * Set the recursion depth for applying replacement filter. The viewer is refreshed if the depth changes.
     * 
     * @param replacementDepth
     *            The depth of recursion for replacing elements by replacement filter.
     */
    public void setReplacementDepth(int replacementDepth)
    {
        // Refreshes immediately when the depth actually changes.
        setReplacementDepth(replacementDepth, true);
    }
    
    /**
     * Set the recursion depth for applying replacement filter. This method enables the switch if the viewer should be
     * refreshed or not. Useful if several properties changed and only the last should trigger viewers refresh.
     * 
     * @param replacementDepth
     *            The depth of recursion for replacing elements by replacement filter.
     * @param refresh
     *            Flag whether to refresh viewer u.i.
     */
    public void setReplacementDepth(int replacementDepth, boolean refresh)
    {
        IContentProvider provider = getTreeViewer().getContentProvider();
        if (provider instanceof DataModelReplacementFilteredTreeContentProvider)
        {
            DataModelReplacementFilteredTreeContentProvider replacementFilteredProvider =
                (DataModelReplacementFilteredTreeContentProvider) provider;
            
            // The current depth is read back through getReplacementDepth(). It equals the
            // provider's own depth, since the provider type was just checked.
            if (getReplacementDepth() != replacementDepth)
            {
                replacementFilteredProvider.setReplacementDepth(replacementDepth);
                // Pass refresh false when more settings follow, so that only the last change
                // triggers the refresh.
                if (refresh)
                {
                    refresh();
                }
            }
        }
    }
}
