/*
 * Model delta node that names one element by unique name and reports only a total-change flag,
 * which is off until setTotalUpdateRequired is called. It never reports itself as empty, changed,
 * new or deleted, and it has no changed children. getElement looks the element up in the model on
 * every call instead of holding it.
 */
package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.UniqueName;

import java.util.Enumeration;

public class TotalUpdateDeltaNode
    implements ModelDeltaNode
{
    public TotalUpdateDeltaNode(Entity entity)
    {
        // Takes the model and the unique name from the entity once, at construction.
        this(entity.getModel(), entity.getUniqueName());
    }

    public TotalUpdateDeltaNode(Model model, UniqueName elementUin)
    {
        this.myModel = model;
        this.myUin = elementUin;
        this.myIsTotalUpdateRequired = false;
    }

    public void setTotalUpdateRequired()
    {
        this.myIsTotalUpdateRequired = true;
    }

    public boolean isEmpty()
    {
        return false;
    }

    public boolean isChanged()
    {
        return false;
    }

    public boolean isTotallyChanged()
    {
        return this.myIsTotalUpdateRequired;
    }

    public boolean isNew()
    {
        return false;
    }

    public boolean isDeleted()
    {
        return false;
    }

    public Enumeration changedChildren()
    {
        return EmptyEnumeration.getEnumeration();
    }

    public Element getElement()
    {
        return this.myModel.findElement(this.myUin);
    }

    public UniqueName getElementUniqueName()
    {
        return this.myUin;
    }

    public UniqueName getOriginalElementUniqueName()
    {
        // No rename is tracked, so the original name is always the current one.
        return this.getElementUniqueName();
    }

    private boolean myIsTotalUpdateRequired;
    private UniqueName myUin;
    private Model myModel;

}
