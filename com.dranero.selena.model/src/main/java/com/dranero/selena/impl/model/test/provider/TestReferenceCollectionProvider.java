/*
 * Supplies reference collections as children of the model: a default collection that always
 * exists, and one extra collection that createUniqueName adds and delete removes. A single
 * instance flag drives children, exists, canCreateUniqueName and canDelete, so create and delete
 * toggle the extra collection between present and absent. The model's unique name, stored by
 * registered, anchors parent lookups and applicability, so registration must come before them.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;
import com.dranero.selena.model.extension.ChildReferenceCollectionProvider;
import com.dranero.selena.model.extension.ModelAware;
import com.dranero.selena.model.extension.ParentProvider;
import com.dranero.selena.model.extension.ReferenceCollectionExistenceProvider;
import com.dranero.selena.model.util.EnumerationConverter;

import java.util.ArrayList;

/**
 * Test reference collection provider, which adds
 * if necessary new reference collection to model
 */
public class TestReferenceCollectionProvider implements Content, 
                                                        ReferenceCollectionExistenceProvider, 
                                                        ParentProvider, 
                                                        ChildReferenceCollectionProvider,
                                                        ModelAware
{

    public UniqueName getParentUniqueName(Element child)
    {
        // Both collection names report the model as parent, the new one even before it has been
        // created; any other element gets null.
        if(DEFAULT_COLLECTION_UIN.equals(child.getUniqueName())
            || NEW_COLLECTION_UIN.equals(child.getUniqueName()))
            return myModel.getUniqueName();
        else
            return null;
    }
    
    public boolean isChildrenProviderApplicable(Entity parent)
    {
        // Dereferences myModel, so this provider must be registered before the model queries it.
        return parent.getUniqueName().equals(myModel.getUniqueName());
    }
    
    public UniqueNameEnumeration children(Entity parent)
    {
        // The parent is not consulted, because isChildrenProviderApplicable already limits calls
        // to the model. Before creation the result is only the default collection; after creation
        // it holds both, default first.
        ArrayList result = new ArrayList();
        result.add(DEFAULT_COLLECTION_UIN);
        if(myNewRCWasCreatedFlag)
            result.add(NEW_COLLECTION_UIN);
        return EnumerationConverter.toUniqueNameEnumeration(result.iterator());
    }
    
    public boolean canCreateUniqueName(Entity parent,
                                       String shapeType,
                                       ReferenceCollection template)
    {
        // Only the "collection" shape is accepted, and only while the extra collection is absent,
        // so at most one exists at a time.
        return "collection".equals(shapeType) && !myNewRCWasCreatedFlag;
    }

    public UniqueName createUniqueName(Entity parent,
                                       String shapeType, 
                                       ReferenceCollection template)
    {
        // Parent, shape and template are ignored; the flag alone records that the collection now
        // exists.
        myNewRCWasCreatedFlag = true;
        return NEW_COLLECTION_UIN;
    }


    public boolean exists(UniqueName uniqueName)
    {
        if(DEFAULT_COLLECTION_UIN.equals(uniqueName))
            return true;
        else if(NEW_COLLECTION_UIN.equals(uniqueName))
            return myNewRCWasCreatedFlag;
        return false;
    }
    
    public boolean isDeleteProviderApplicable(Element element)
    {
        UniqueName uin = element.getUniqueName();
        // Delete handling covers whatever exists now, so the new collection drops out of scope
        // once it is deleted.
        return exists(uin);
    }

    public boolean canDelete(Element element)
    {
        UniqueName uin = element.getUniqueName();
        // The default collection is never deletable.
        return myNewRCWasCreatedFlag && uin.equals(Content.NEW_COLLECTION_UIN);
    }

    public void delete(Element element)
    {
        // Clearing the flag both removes the collection and re-enables canCreateUniqueName.
        myNewRCWasCreatedFlag = false;
    }

    public boolean isDeleted(Element element)
    {
        // Deletion shows up as non-existence rather than through this check, so it always reports
        // false.
        return false;
    }

    public void registered(Model model)
    {
        myModel = model;
    }

    public void unregistered(Model model)
    {
        myModel = null;
    }

    private Model myModel;

    private boolean myNewRCWasCreatedFlag = false;

}
