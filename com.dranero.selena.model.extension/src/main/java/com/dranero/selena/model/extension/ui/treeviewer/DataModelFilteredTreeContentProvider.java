/*
 * Narrows the tree content of DataModelTreeContentProvider with an IFilter. getElements keeps only
 * the top-level PropertyMaps the filter reports as available. The four child tests ask the
 * superclass first and consult FilterUtil with the same filter only when the superclass accepts,
 * so the filter can remove nodes but never add them. The filter is always read through getFilter,
 * which falls back to a yes-man filter when none is set.
 */
package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.Container;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.elements.FilterUtil;
import com.dranero.util.trace.TracerI;
import com.dranero.util.trace.TracingManager;

import java.util.Vector;

/**
 * DataModelFilteredTreeContentProvider is a DataModel TreeContentProvider that filters PropertyMaps and
 * reduces Children.
 */

public class DataModelFilteredTreeContentProvider extends DataModelTreeContentProvider {

    /**
     * Used by getElements and by every child test. Null is allowed here and is replaced with a new
     * yes-man filter on the next getFilter call.
     */
    private IFilter filter;

    /**
     * Tracer for the enter and leave path traces written by getElements.
     */
    private static final TracerI T = TracingManager.getTracer(DataModelFilteredTreeContentProvider.class);

    /**
     * Constructor
     * 
     * @param contexts
     *            The list of contexts.
     */
    public DataModelFilteredTreeContentProvider(PropertyMap[] contexts) {
        // Delegates with the default yes-man filter from FilterFactory when no filter is given.
        this(contexts, FilterFactory.createDefaultYesManFilter());
    }

    /**
     * Constructor
     * 
     * @param contexts
     *            The list of contexts.
     * @param filter
     *            the IFilter
     */
    public DataModelFilteredTreeContentProvider(PropertyMap[] contexts, IFilter filter) {
        super(contexts);
        this.filter = filter;
    }

    /**
     * Get the filter. If none exists a new yesman filter is created.
     * 
     * @return The filter.
     */
    public IFilter getFilter() {
        // Lazy fallback: a null filter, whether from the constructor or from setFilter(null), is
        // replaced here with a new yes-man filter, and that filter is kept for later calls.
        if (filter == null) {
            filter = FilterFactory.createDefaultYesManFilter();
        }
        return filter;
    }

    /**
     * Set the filter.
     * 
     * @param filter
     *            The filter.
     */
    public void setFilter(IFilter filter) {
        // Takes effect the next time the viewer asks for elements or children; nothing here
        // refreshes the viewer.
        this.filter = filter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement) {
        // startTime is set only when path tracing is on, and the leave trace is guarded by the
        // same check, so elapsed time is measured only then.
        long startTime = 0;
        if (T.path()) {
            T.path("Object[] getElements(Object inputElement)", "enter (inputElement = "
                    + inputElement.toString() + ")");
            startTime = System.currentTimeMillis();
        }
        // Starts as an empty array, so an input with no accepted PropertyMaps yields zero elements
        // rather than null.
        Object[] ret = new Object[] {};
        Object[] elems = super.getElements(inputElement);
        Vector v = new Vector();
        for (int i = 0; i < elems.length; i++) {
            Object element = elems[i];
            boolean include = false;
            // Only PropertyMaps are tested against the filter; any other element keeps include
            // false and is dropped. For example, elements [mapA, someString, mapB] with a filter
            // accepting only mapB give [mapB].
            if (element instanceof PropertyMap) {
                PropertyMap propertyMap = (PropertyMap)element;
                include = getFilter().isAvailable(propertyMap);
            }
            if (include) {
                v.add((PropertyMap)element);
            }
        }
        if (v.size() > 0) {
            // toArray with the zero-length ret allocates a new Object array sized to the accepted
            // elements.
            ret = v.toArray(ret);
        }
        if (T.path()) {
            T.path("Object[] getElements(Object inputElement)", "leave (whole method took "
                    + (System.currentTimeMillis() - startTime) + " ms)");
        }
        return ret;
    }

    /* (non-Javadoc)
     * @see com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeContentProvider#isChildEntity(com.dranero.selena.model.elements.Container, com.dranero.selena.model.elements.Entity)
     */
    protected boolean isChildEntity(Container element, Entity entity) {
        // All four tests follow this pattern: the superclass decides first and the filter can only
        // veto. FilterUtil is not called when the superclass already rejects.
        if (super.isChildEntity(element, entity)) {
            return FilterUtil.isChildEntity(element, entity, getFilter());
        }
        else {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeContentProvider#isChildReferenceCollection(com.dranero.selena.model.elements.Container, com.dranero.selena.model.elements.ReferenceCollection)
     */
    protected boolean isChildReferenceCollection(Container element,
            ReferenceCollection refCollection) {
        // A reference collection under a container is kept only when both the superclass and
        // FilterUtil, using the current filter, accept it.
        if (super.isChildReferenceCollection(element, refCollection)) {
            return FilterUtil.isChildReferenceCollection(element, refCollection, getFilter());
        }
        else {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeContentProvider#isEntity(com.dranero.selena.model.elements.Reference, com.dranero.selena.model.elements.Entity)
     */
    protected boolean isEntity(Reference ref, Entity entity) {
        // An entity reached through a reference is kept only if both the superclass and the filter
        // accept it.
        if (super.isEntity(ref, entity)) {
            return FilterUtil.isEntity(ref, entity, getFilter());
        }
        else {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeContentProvider#isReference(com.dranero.selena.model.elements.ReferenceCollection, com.dranero.selena.model.elements.Reference)
     */
    protected boolean isReference(ReferenceCollection element, Reference reference) {
        // References inside a collection follow the same order: superclass first, then the filter.
        if (super.isReference(element, reference)) {
            return FilterUtil.isReference(element, reference, getFilter());
        }
        else {
            return false;
        }
    }
}
