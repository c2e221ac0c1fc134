package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.Container;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.elements.FilterUtil;

import java.util.Arrays;
import java.util.Vector;

/**
 * DataModelReplacementFilteredTreeContentProvider is a DataModel TreeContentProvider that replaces filtered
 * PropertyMaps by there children according to the reduction depth. That is, a nested PropertyMap is replaced by a
 * nested PropertyMap according to the depth set via a field. The field has the minimum value "0" and the default value
 * "1" meaning to replace direct children nested PropertyMaps with indirect children Propertymaps. The value "0" means
 * not to replace at all and the value "2" means to replace once direct children nested PropertyMaps with indirect
 * children Propertymaps and then again replace the indirect children nested PropertyMaps with the children of them
 * (now deeply nested) PropertyMaps. In order to enable a more sophisticated view on the model one can supply a
 * replacementFilter
 */
class DataModelReplacementFilteredTreeContentProvider extends DataModelFilteredTreeContentProvider {

    /**
     * Depth 0 or below makes getChildrenInternal return no children at all.
     */
    public static int REPLACEMENT_DEPTH_MIN = 0;

    public static int REPLACEMENT_DEPTH_DEFAULT = 1;

    private IFilter replacementFilter;

    /**
     * With the default of 1, only top-level elements are replaced; children are never dissolved.
     */
    private int replacementDepth = REPLACEMENT_DEPTH_DEFAULT;

    /**
     * Constructor.
     * 
     * @param contexts
     *            An array of PropertyMaps.
     * @param filter
     *            The filter to decide which PropertyMaps are in the result set.
     * @param replacementFilter
     *            The replacementFilter to decide which PropertyMaps in the result set are really shown.
     */
    public DataModelReplacementFilteredTreeContentProvider(PropertyMap[] contexts, IFilter filter,
            IFilter replacementFilter) {
        this(contexts, filter);
        setReplacementFilter(replacementFilter);
    }

    /**
     * Constructor.
     * 
     * @param contexts
     *            An array of PropertyMaps.
     * @param filter
     *            The filter to decide which PropertyMaps are in the result set.
     */
    public DataModelReplacementFilteredTreeContentProvider(PropertyMap[] contexts, IFilter filter) {
        super(contexts, filter);
    }

    /**
     * Constructor.
     * 
     * @param contexts
     *            An array of PropertyMaps.
     */
    public DataModelReplacementFilteredTreeContentProvider(PropertyMap[] contexts) {
        super(contexts);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
     */
    public Object[] getChildren(Object parentElement) {
        String uniqueName = "";
        if (parentElement instanceof Element) {
            uniqueName = ((Element)parentElement).getUniqueName().toString();
        }
        // Every expansion starts from the configured depth. Depth is not reduced per tree level;
        // it is spent only on replacements inside one call.
        return getChildrenInternal(parentElement, getReplacementDepth());
    }

    /**
     * Return the children using replacementDepth
     * 
     * @param parentElement
     *            The parent element.
     * @param stepsToReplace
     *            The depth.
     * @return The children.
     */
    private Object[] getChildrenInternal(Object parentElement, int stepsToReplace) {
        String uniqueName = "";
        if (parentElement instanceof Element) {
            uniqueName = ((Element)parentElement).getUniqueName().toString();
        }
        Object[] ret = new Object[] {};
        // At zero or below, no children are returned, and the superclass is not asked.
        if (stepsToReplace > 0) {
            Object[] children = super.getChildren(parentElement);
            ret = getReplaceChildren(parentElement, children, stepsToReplace);
        }
        return ret;
    }

    /**
     * Get the replacement children
     * 
     * @param parentElement
     *            The parent element.
     * @param children
     *            The children.
     * @param stepsToReplace
     *            The depth.
     * @return The replacement children.
     */
    private Object[] getReplaceChildren(Object parentElement, Object[] children, int stepsToReplace) {
        Object[] ret = new Object[] {};
        Vector v = new Vector();
        for (int i = 0; i < children.length; i++) {
            Object child = children[i];
            // When references are dissolved, which checks apply depends on the parent's kind:
            // Reference, Container, or a Container that is also a ReferenceCollection.
            if (isDissolveReferences()) {
                if (parentElement instanceof Reference) {
                    Reference ref = (Reference)parentElement;
                    if (child instanceof Entity) {
                        Entity entity = (Entity)child;
                        if (isEntity(ref, entity)) {
                            // Entities under a reference, like container children, are replaced
                            // only while at least two steps remain, as depth 0 yields no children.
                            if (stepsToReplace > 1 && isSkipEntity(ref, entity)) {
                                v.addAll(Arrays.asList(getChildrenInternal(entity, stepsToReplace-1)));
                            }
                            else {
                                v.add(entity);
                            }
                        }
                    }
                }
                else if (parentElement instanceof Container) {
                    Container container = (Container)parentElement;
                    if (child instanceof ReferenceCollection) {
                        ReferenceCollection refCollection = (ReferenceCollection)child;
                        if (isChildReferenceCollection(container, refCollection)) {
                            // Container children are replaced only while at least two steps
                            // remain, so the last step keeps them as they are. Example: at depth 2
                            // a skipped child is replaced by its own children, fetched with depth
                            // 1. Those children are then kept unchanged.
                            if (stepsToReplace > 1 && isSkipChildReferenceCollection(container, refCollection)) {
                                v.addAll(Arrays.asList(getChildrenInternal(refCollection, stepsToReplace-1)));
                            }
                            else {
                                v.add(refCollection);
                            }
                        }
                    }
                    else if (child instanceof Entity) {
                        Entity entity = (Entity)child;
                        if (isChildEntity(container, entity)) {
                            if (stepsToReplace > 1 && isSkipChildEntity(container, entity)) {
                                v.addAll(Arrays.asList(getChildrenInternal(entity, stepsToReplace-1)));
                            }
                            else {
                                v.add(entity);
                            }
                        }
                    }
                    // A parent that is both a Container and a ReferenceCollection runs through the
                    // checks above as well, and its Reference children are handled here.
                    if (container instanceof ReferenceCollection) {
                        ReferenceCollection refCollectionP = (ReferenceCollection)container;
                        if (child instanceof Reference) {
                            Reference ref = (Reference)child;
                            if (isReference(refCollectionP, ref)) {
                                if (stepsToReplace > 1 && isSkipReference(refCollectionP, ref)) {
                                    v.addAll(Arrays.asList(getChildrenInternal(ref, stepsToReplace-1)));
                                }
                                else {
                                    v.add(ref);
                                }
                            }
                        }
                    }
                }
            }
            else {
                // do not dissolve all the references
                if (parentElement instanceof Container) {
                    Container element = (Container)parentElement;
                    FilterUtil.getChildEntities(element);
                    if (child instanceof Entity) {
                        Entity entity = (Entity)child;
                        if (isChildEntity(element, entity)) {
                            v.add(entity);
                        }
                    }
                }
            }
        }
        // Converts the collected children into the returned array; it is zero-length when nothing
        // was collected.
        ret = v.toArray(ret);
        return ret;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement) {
        return getElementsInternal(inputElement, getReplacementDepth());
    }

    /**
     * Get the elements using the replacementDepth
     * 
     * @param inputElement
     *            The input element.
     * @param stepsToReplace
     *            The depth.
     * @return The elements.
     */
    public Object[] getElementsInternal(Object inputElement, int stepsToReplace) {
        // The superclass already applies the main filter, so only PropertyMaps it accepts arrive
        // here.
        Object[] elems = super.getElements(inputElement);
        return getReplaceElements(elems, stepsToReplace);
    }

    /**
     * Get the replacement elements.
     * 
     * @param elems
     *            The elements.
     * @param depth
     *            The replacement depth.
     * @return The replacement elements
     */
    private Object[] getReplaceElements(Object[] elems, int depth) {
        Object[] ret = new Object[] {};
        Vector v = new Vector();
        for (int j = 0; j < elems.length; j++) {
            Object element = elems[j];
            boolean replace = true;
            // Anything that is not a PropertyMap keeps replace = true and is always replaced by
            // its children.
            if (element instanceof PropertyMap) {
                PropertyMap propertyMap = (PropertyMap)element;
                // A top-level map rejected by the replacement filter is replaced by its children,
                // computed with the full depth. Example: depth 1, maps A and B pass the main
                // filter, and only A passes the replacement filter. The result is A followed by
                // B's children.
                replace = !getReplacementFilter().isAvailable(propertyMap);
            }
            if (replace) {
                // Below depth 1, replaced elements vanish instead of being shown.
                if (depth >= 1) {
                    Object[] children = getChildrenInternal(element, depth);
                    for (int i = 0; i < children.length; i++) {
                        v.add(children[i]);
                    }
                }
            }
            else {
                v.add((PropertyMap)element);
            }
        }
        if (v.size() > 0) {
            ret = v.toArray(ret);
        }
        return ret;
    }

    /** 
     * Get the replacement filter. If none exist generate a new yesman filter.
     * @return The replacement filter.
     */
    public IFilter getReplacementFilter() {
        // Lazily created and kept, so a null set via setReplacementFilter is replaced on the next
        // access.
        if (replacementFilter == null) {
            replacementFilter = FilterFactory.createDefaultYesManFilter();
        }
        return replacementFilter;
    }

    /**
     * Set the replacement filter.
     * @param replacementFilter The replacement filter.
     */
    public void setReplacementFilter(IFilter replacementFilter) {
        this.replacementFilter = replacementFilter;
    }

    /**
     * Get the replacement depth.
     * @return The replacement depth.
     */
    public int getReplacementDepth() {
        return replacementDepth;
    }

    /**
     * Set the replacement depth
     * @param replacementDepth The replacement depth.
     */
    public void setReplacementDepth(int replacementDepth) {
        // Not checked against REPLACEMENT_DEPTH_MIN; negative values behave like 0.
        this.replacementDepth = replacementDepth;
    }

    /* (non-Javadoc)
     * @see com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeContentProvider#isSkipChildEntity(com.dranero.selena.model.elements.Container, com.dranero.selena.model.elements.Entity)
     */
    protected boolean isSkipChildEntity(Container element, Entity entity) {
        // The skip checks widen the superclass decision. A node is skipped if the superclass skips
        // it or if the replacement filter rejects it.
        if (super.isSkipChildEntity(element, entity)) {
            return true;
        }
        else {
            return !FilterUtil.isChildEntity(element, entity, getReplacementFilter());
        }
    }

    /* (non-Javadoc)
     * @see com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeContentProvider#isSkipChildReferenceCollection(com.dranero.selena.model.elements.Container, com.dranero.selena.model.elements.ReferenceCollection)
     */
    protected boolean isSkipChildReferenceCollection(Container element,
            ReferenceCollection refCollection) {
        if (super.isSkipChildReferenceCollection(element, refCollection)) {
            return true;
        }
        else {
            return !FilterUtil.isChildReferenceCollection(element, refCollection,
                    getReplacementFilter());
        }
    }

    /* (non-Javadoc)
     * @see com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeContentProvider#isSkipEntity(com.dranero.selena.model.elements.Reference, com.dranero.selena.model.elements.Entity)
     */
    protected boolean isSkipEntity(Reference ref, Entity entity) {
        if (super.isSkipEntity(ref, entity)) {
            return true;
        }
        else {
            return !FilterUtil.isEntity(ref, entity, getReplacementFilter());
        }
    }

    /* (non-Javadoc)
     * @see com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeContentProvider#isSkipReference(com.dranero.selena.model.elements.ReferenceCollection, com.dranero.selena.model.elements.Reference)
     */
    protected boolean isSkipReference(ReferenceCollection element, Reference reference) {
        if (super.isSkipReference(element, reference)) {
            return true;
        }
        else {
            return !FilterUtil.isReference(element, reference, getReplacementFilter());
        }
    }

}
