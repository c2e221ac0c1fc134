/*
 * Serves a three-level chain of references inside the default collection: the collection holds
 * REF_TOP_UIN, which holds REF_MIDDLE_UIN, which holds REF_DEEP_UIN only after addReference has
 * run. myReferenceWasAddedFlag decides whether the deep reference exists. addReference and delete
 * toggle that flag, stash a prebuilt delta tree describing the change, and tell the model's
 * extension manager that the default collection changed. getReferenceCollectionChanges then hands
 * out that delta once and forgets it. The model comes from setModel rather than registered, so it
 * must be set before adding or deleting.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelChangeEvent;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ReferenceUniqueNameEnumeration;
import com.dranero.selena.model.extension.DeleteProvider;
import com.dranero.selena.model.extension.ParentProvider;
import com.dranero.selena.model.extension.ReferenceDeltaTreeProvider;
import com.dranero.selena.model.extension.ReferenceExistenceProvider;
import com.dranero.selena.model.extension.ReferenceParentProvider;
import com.dranero.selena.model.extension.ReferenceProvider;
import com.dranero.selena.model.util.EnumerationConverter;

import java.util.LinkedList;
import java.util.List;

/**
 * Reference provider for testing
 */
public class TestReferenceProvider implements Content,
                                              ReferenceExistenceProvider, 
                                              ReferenceProvider,
                                              DeleteProvider,
                                              ReferenceParentProvider,
                                              ParentProvider,
                                              ReferenceDeltaTreeProvider
{
  
  
    public TestReferenceProvider()
    {
        // ON_ADD_DELTA already exists because its field initializer runs before this body. The
        // path collection, top, middle and deep is built by calling addChild on what each previous
        // call returns, with the deep node marked ADDED and the others CONNECTION.
        ON_ADD_DELTA.addChild(REF_TOP_UIN, ModelDeltaNodeKind.CONNECTION)
                    .addChild(REF_MIDDLE_UIN, ModelDeltaNodeKind.CONNECTION)
                    .addChild(REF_DEEP_UIN, ModelDeltaNodeKind.ADDED);

        // The blank final field must be assigned exactly once here; its tree mirrors the add tree
        // but marks the deep node DELETED.
        ON_DELETE_DELTA =  new ReferenceDeltaNodeImpl(DEFAULT_COLLECTION_UIN, ModelDeltaNodeKind.CONNECTION);
        ON_DELETE_DELTA.addChild(REF_TOP_UIN, ModelDeltaNodeKind.CONNECTION)
                        .addChild(REF_MIDDLE_UIN, ModelDeltaNodeKind.CONNECTION)
                        .addChild(REF_DEEP_UIN, ModelDeltaNodeKind.DELETED);  
        
        // No change is pending until an add or delete happens.
        myReferenceDelta = null;  
    }
    
    
    public void setModel(Model model)
    {
        // myModel is set only here; registered and unregistered leave it untouched.
        myModel = model;
    }

    public void registered(Model model)
    {
    }

    public void unregistered(Model model)
    {
    }

    public boolean canCreateUniqueName(Entity parent, String shapeType, Reference template)
    {
        // Creating references by shape type is never supported; the deep reference comes from
        // addReference instead.
        return false;
    }

    public UniqueName createUniqueName(Entity parent, String shapeType, Reference template)
    {
        return null;
    }

    public boolean exists(UniqueName uniqueName)
    {
        // Top and middle always exist, and deep exists only while the added flag is set.
        return REF_TOP_UIN.equals(uniqueName)
                || REF_MIDDLE_UIN.equals(uniqueName)
                || (myReferenceWasAddedFlag && REF_DEEP_UIN.equals(uniqueName));
    }


    public boolean isReferenceProviderApplicable(ReferenceContainer container)
    {
        // Non-Element containers are rejected, which keeps the casts in references and
        // canAddReference valid for callers that respect this check.
        if(container instanceof Element)
        {
            UniqueName containerUin = ((Element)container).getUniqueName();
            return DEFAULT_COLLECTION_UIN.equals(containerUin) ||
                    REF_TOP_UIN.equals(containerUin) ||
                    REF_MIDDLE_UIN.equals(containerUin) ||
                    REF_DEEP_UIN.equals(containerUin);
        }
        else
            return false;
    }

    public ReferenceUniqueNameEnumeration references(ReferenceContainer container)
    {
        // Each container yields at most one reference: the collection gives top, top gives middle,
        // and middle gives deep once added. Deep or any other container gives an empty
        // enumeration.
        UniqueName containerUin = ((Element)container).getUniqueName();
        List result = new LinkedList();
        if(DEFAULT_COLLECTION_UIN.equals(containerUin))
        {
            result.add(REF_TOP_UIN);
        }
        else if(REF_TOP_UIN.equals(containerUin))
        {
            result.add(REF_MIDDLE_UIN);
        }
        else if(REF_MIDDLE_UIN.equals(containerUin) && myReferenceWasAddedFlag)
        {
            result.add(REF_DEEP_UIN);
        }
        
        return EnumerationConverter.toReferenceUniqueNameEnumeration(result.iterator());
    }


    public boolean canAddReference(ReferenceContainer container, Reference template, Entity entity)
    {
        UniqueName containerUin = ((Element)container).getUniqueName();
        // Adding is allowed only into the middle reference, only for the entity named
        // Content.DEEP_UIN_1, and only while no deep reference exists; the template is ignored.
        if(REF_MIDDLE_UIN.equals(containerUin))
        {
            if (entity.getUniqueName().equals(Content.DEEP_UIN_1))
                return !myReferenceWasAddedFlag;
        }
        return false;
    }


    public ReferenceUniqueName addReference(ReferenceContainer container, Reference template, Entity entity)
    {
        // State and the pending delta are set before the notification, so anything that queries
        // during it already sees the deep reference and can fetch ON_ADD_DELTA.
        myReferenceWasAddedFlag = true;
        myReferenceDelta = ON_ADD_DELTA;
        myModel.getExtensionManager().referenceCollectionContentsChanged(DEFAULT_COLLECTION_UIN);
        // The returned name is fixed, whatever container or entity is passed.
        return REF_DEEP_UIN;
    }

    public boolean isDeleteProviderApplicable(Element element)
    {
        UniqueName uin = element.getUniqueName();
        // All three references fall under this provider for deletion, though canDelete admits only
        // the deep one.
        return uin.equals(REF_DEEP_UIN) || uin.equals(REF_MIDDLE_UIN) || uin.equals(REF_TOP_UIN);
    }

    public boolean canDelete(Element element)
    {
        UniqueName uin = element.getUniqueName();
        return uin.equals(REF_DEEP_UIN) && myReferenceWasAddedFlag;
    }

    public void delete(Element element)
    {
        // Mirrors addReference: clear the state, queue ON_DELETE_DELTA, then notify.
        myReferenceWasAddedFlag = false;
        myReferenceDelta = ON_DELETE_DELTA;
        myModel.getExtensionManager().referenceCollectionContentsChanged(DEFAULT_COLLECTION_UIN);
    }

    public boolean isDeleted(Element element)
    {
        UniqueName uin = element.getUniqueName();
        // Only the deep reference can be reported deleted, and only while it is not added; top and
        // middle never are.
        if(uin.equals(REF_DEEP_UIN))
        {
            return !myReferenceWasAddedFlag;
        }
        else
            return false;
    }


    public ReferenceUniqueName getReferenceContainerUniqueName(Reference reference)
    {
        // The cast assumes every reference passed in carries a ReferenceUniqueName. Lookup goes up
        // one level, deep to middle and middle to top, while the top reference and unknown ones
        // get null.
        ReferenceUniqueName referenceUin = (ReferenceUniqueName)reference.getUniqueName();
        if(REF_DEEP_UIN.equals(referenceUin))
        {
            return REF_MIDDLE_UIN;
        } 
        else if(REF_MIDDLE_UIN.equals(referenceUin))
        {
            return REF_TOP_UIN;
        } 
        else if(REF_TOP_UIN.equals(referenceUin))
        {
            return null;
        } 
        else
        {
            return null;
        }
    }


    public UniqueName getParentUniqueName(Element child)
    {
        UniqueName childUin = child.getUniqueName();
        // Every reference in the chain reports the default collection as its parent rather than
        // its containing reference; the deep one does so only while added.
        if(REF_TOP_UIN.equals(childUin) 
            || REF_MIDDLE_UIN.equals(childUin)
            || (REF_DEEP_UIN.equals(childUin) && myReferenceWasAddedFlag))
        {
            return DEFAULT_COLLECTION_UIN;
        }
        return null;
    }

    private boolean myReferenceWasAddedFlag = false;
    
    private Model myModel;
    
    /**
     * Both delta trees are built once per instance and handed out repeatedly, so callers receive
     * the same node objects on every add or delete.
     */
    final private ReferenceDeltaNodeImpl ON_ADD_DELTA = new ReferenceDeltaNodeImpl (DEFAULT_COLLECTION_UIN, ModelDeltaNodeKind.CONNECTION);
    final private ReferenceDeltaNodeImpl ON_DELETE_DELTA;
    
    /**
     * Pending change, set by addReference or delete and consumed by getReferenceCollectionChanges.
     */
    private ModelDeltaNode myReferenceDelta;


    //////////////////////////////////////////////////////////////////////////
    /////// ReferenceDeltaTreeProvider
    //////////////////////////////////////////////////////////////////////////
    
    public ModelDeltaNode getReferenceCollectionChanges(ReferenceCollection collection)
    {
        // Returns the pending delta once and then clears it: after one add, the first call gives
        // ON_ADD_DELTA and a second call gives null. Other collections always get null.
        if(DEFAULT_COLLECTION_UIN.equals(collection.getUniqueName()) && myReferenceDelta != null)
        {
            ModelDeltaNode result = myReferenceDelta;
            myReferenceDelta = null;
            return result;
        }
        return null;
    }


    /**
     * No-op, because addReference and delete prepare deltas eagerly and there is nothing to start
     * or stop.
     */
    public void startCollectingChanges(ReferenceCollection collection)
    {
    }


    public void stopCollectingChanges(ReferenceCollection collection)
    {
    }


    public void modelChanged(ModelChangeEvent changeEvent)
    {
      // Throws unconditionally, so any call fails at once.
      throw new RuntimeException("should not be reachable");
    }

}
