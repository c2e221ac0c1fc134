/*
 * Holds a small static world of things and serves from it existence, creation, deletion, string
 * and object properties with their checks, clipboard copy, cut and paste, templates, renames and
 * links. The names, clipboard, property values and rename log are static, so every instance and
 * the nested providers share them, and reset must run before any test that relies on the starting
 * world. Property changes and cuts add child nodes to one per-instance delta rooted at the model
 * and then tell the extension manager; getModelChanges hands the collected delta out once.
 * Deletion, copy, paste, object properties and renames change the world without a delta.
 */
package com.dranero.selena.model.tests;

import com.dranero.selena.model.elements.CopyUniqueName;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.ConstraintsViolationException;
import com.dranero.selena.model.extension.CopyProvider;
import com.dranero.selena.model.extension.CutProvider;
import com.dranero.selena.model.extension.DeltaTreeProvider;
import com.dranero.selena.model.extension.EntityExistenceProvider;
import com.dranero.selena.model.extension.ExistenceConstraintsProvider;
import com.dranero.selena.model.extension.ObjectPropertyProvider;
import com.dranero.selena.model.extension.PasteProvider;
import com.dranero.selena.model.extension.PropertyConstraintsProvider;
import com.dranero.selena.model.extension.PropertyUniqueNameProvider;
import com.dranero.selena.model.extension.RenameHandler;
import com.dranero.selena.model.extension.TemplateProvider;
import com.dranero.selena.model.util.delta.DefaultModelDeltaNode;
import com.dranero.selena.model.util.delta.ModelDeltaNodeKind;
import com.dranero.selena.model.util.extension.AbstractLinkProvider;
import com.dranero.selena.model.util.extension.AbstractPropertyWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The things of the tests, entities "thing:::NAME" declared in plugin.xml: they exist, carry a
 * "color" and object properties, refuse "bad" values and "forbidden" children, go to the clipboard
 * and back, fill templates, hear renames, and report their changes to the model as a delta. The
 * world is static; reset() gives a, b, c and link.
 */
public class Things extends AbstractPropertyWriter implements EntityExistenceProvider,
        ExistenceConstraintsProvider, ObjectPropertyProvider, PropertyConstraintsProvider,
        CopyProvider, CutProvider, PasteProvider, TemplateProvider, DeltaTreeProvider,
        RenameHandler {

    /**
     * Names of the things that exist, whatever the domain of the unique name that asks; the
     * clipboard domain is checked separately.
     */
    static Set ourNames = new HashSet();
    /**
     * Copy and cut unique names waiting to be pasted; paste removes them, so each one can be
     * pasted once.
     */
    static Set ourClipboard = new HashSet();
    /**
     * Property values keyed as thing name, a slash, then property name; setting color of a to red
     * stores the key a/color. String and object properties share these keys.
     */
    static Map ourValues = new HashMap();
    /**
     * Each rename heard, as old>new; renaming a to z adds a>z.
     */
    static List ourRenames = new ArrayList();

    private DefaultModelDeltaNode myDelta;

    static void reset() {
        // Replaced by a fresh set holding the four starting things, so made, pasted and renamed
        // names are dropped.
        ourNames = new HashSet(Arrays.asList(new String[] {"a", "b", "c", "link"}));
        ourClipboard.clear();
        ourValues.clear();
        ourRenames.clear();
        // The link's supplier goes back to b, since Links keeps it in its own static field.
        Links.ourSupplier = "b";
    }

    static UniqueName thing(String name) {
        return ModelAccess.createUniqueName("thing", null, name);
    }

    public boolean exists(UniqueName uin) {
        // Outside the clipboard domain only the name is compared, so a unique name of any other
        // domain whose name is a also exists.
        return "clipboard".equals(uin.getDomain()) ? ourClipboard.contains(uin)
            : ourNames.contains(uin.getName());
    }

    public boolean canCreateUniqueName(Entity parent, String metaclass, Entity template) {
        // Only one thing can be made: once made is among the names, this returns false until reset
        // or until made is deleted.
        return "thing".equals(metaclass) && !ourNames.contains("made");
    }

    public UniqueName createUniqueName(Entity parent, String metaclass, Entity template) {
        ourNames.add("made");
        return thing("made");
    }

    public void checkConstraintsForUniqueName(Entity parent, String metaclass, Entity template)
            throws ConstraintsViolationException {
        if ("forbidden".equals(metaclass)) {
            // Only the metaclass forbidden is refused; every other metaclass passes.
            throw new ConstraintsViolationException("no forbidden things");
        }
    }

    public boolean isDeleteProviderApplicable(Element element) {
        return true;
    }

    public boolean canDelete(Element element) {
        return exists(element.getUniqueName());
    }

    public void delete(Element element) {
        // Removes by name only and records no delta.
        ourNames.remove(element.getUniqueName().getName());
    }

    public boolean isDeleted(Element element) {
        return !exists(element.getUniqueName());
    }

    public boolean isPropertyProviderApplicable(Element element, String name) {
        return true;
    }

    /**
     * "$name" is the name of the thing; it is set through Renamer.
     */
    public String getPropertyValue(Element element, String name) {
        // Any other property comes from ourValues and is null while unset.
        return "$name".equals(name) ? element.getUniqueName().getName()
            : (String) ourValues.get(element.getUniqueName().getName() + "/" + name);
    }

    public void setPropertyValue(Element element, String name, String value) {
        ourValues.put(element.getUniqueName().getName() + "/" + name, value);
        // The change is recorded before the manager is told, so the delta is ready when the model
        // asks for it.
        changed(element.getUniqueName(), ModelDeltaNodeKind.CHANGED);
        getModel().getExtensionManager().modelContentsChanged();
    }

    public void checkPropertyValue(Element element, String name, String value)
            throws ConstraintsViolationException {
        if ("bad".equals(value)) {
            throw new ConstraintsViolationException("no bad values");
        }
    }

    public Object getObjectPropertyValue(Element element, String name) {
        return ourValues.get(element.getUniqueName().getName() + "/" + name);
    }

    public Enumeration objectPropertyValues(Element element, String name) {
        // The enumeration always has one element: when nothing is set, that element is null.
        return Collections.enumeration(Collections.singleton(getObjectPropertyValue(element, name)));
    }

    public boolean canSetObjectPropertyValue(Element element, String name, Object value) {
        return true;
    }

    public void setObjectPropertyValue(Element element, String name, Object value) {
        // Unlike the string setter, this records no delta and tells nobody.
        ourValues.put(element.getUniqueName().getName() + "/" + name, value);
    }

    public boolean isCopyProviderApplicable(Element element) {
        return true;
    }

    public boolean canCopy(Element element) {
        return true;
    }

    public void copy(Element element, CopyUniqueName copy) {
        // The original keeps its name; only the copy joins the clipboard.
        ourClipboard.add(copy);
    }

    public boolean isCutProviderApplicable(Element element) {
        return true;
    }

    public boolean canCut(Element element) {
        return true;
    }

    /**
     * The thing leaves the model for the clipboard, and one delta tells both.
     */
    public void cut(Element element, CopyUniqueName cut) {
        ourNames.remove(element.getUniqueName().getName());
        ourClipboard.add(cut);
        // Both calls add to the same myDelta, so one notification carries both the deletion and
        // the new clipboard entry.
        changed(element.getUniqueName(), ModelDeltaNodeKind.DELETED);
        changed(cut, ModelDeltaNodeKind.NEW);
        getModel().getExtensionManager().modelContentsChanged();
    }

    public boolean isPasteProviderApplicable(Entity parent) {
        return true;
    }

    public boolean canPaste(Entity parent, Element pasted, Element anchor, boolean before) {
        return ourClipboard.contains(pasted.getUniqueName());
    }

    /**
     * A pasted copy is named after its original, with "2" while the original is still there.
     */
    public UniqueName paste(Entity parent, Element pasted, Element result, Element anchor,
            boolean before) {
        String name = pasted.getUniqueName().getName();
        // Cutting a and then pasting gives a again; copying a and then pasting gives a2, since a
        // still exists.
        name = ourNames.contains(name) ? name + "2" : name;
        // The clipboard entry is used up, so canPaste refuses it afterwards.
        ourClipboard.remove(pasted.getUniqueName());
        ourNames.add(name);
        return thing(name);
    }

    public boolean isTemplateProviderApplicable(Element element) {
        return true;
    }

    public void buildTemplate(Element element, Element template) {
        // Only color passes into the template; other properties are not copied.
        template.setPropertyValue("color", element.getPropertyValue("color"));
    }

    public void handleRename(UniqueName oldName, UniqueName newName) {
        ourRenames.add(oldName.getName() + ">" + newName.getName());
    }

    /**
     * Hands out the changes since the last call once.
     */
    public ModelDeltaNode getModelChanges() {
        ModelDeltaNode result = myDelta;
        myDelta = null;
        return result;
    }

    private void changed(UniqueName name, ModelDeltaNodeKind kind) {
        // The root, which is the model itself with kind UNKNOWN, is made on the first change after
        // a read and collects children until getModelChanges clears it.
        if (myDelta == null) {
            myDelta = new DefaultModelDeltaNode(getModel(), getModel().getUniqueName(),
                ModelDeltaNodeKind.UNKNOWN);
        }
        myDelta.addChild(new DefaultModelDeltaNode(getModel(), name, kind));
    }

    /**
     * Sets "$name": the thing takes the new name, so its unique name changes.
     */
    public static class Renamer implements PropertyUniqueNameProvider {

        public boolean isPropertyProviderApplicable(Element element, String name) {
            return true;
        }

        public boolean canSetPropertyValue(Element element, String name, String value) {
            // The new value must be a free name; renaming a thing to the name of an existing thing
            // is refused.
            return !ourNames.contains(value);
        }

        public UniqueName setPropertyValue(Element element, String name, String value) {
            // Frees the old name and takes the new one; the returned unique name is in the thing
            // domain.
            ourNames.remove(element.getUniqueName().getName());
            ourNames.add(value);
            return thing(value);
        }

        public boolean canAddProperty(Element element, String name, String value) {
            return false;
        }

        public Property addProperty(Element element, String name, String value) {
            return null;
        }
    }

    /**
     * A second unique-name provider for "nick", which Renamer serves too.
     */
    public static class Namer extends Renamer {
    }

    /**
     * The thing "link" links a (Client) to a thing that can be changed (Supplier).
     */
    public static class Links extends AbstractLinkProvider {
        static String ourSupplier;

        public boolean isLinkProviderApplicable(Entity link) {
            // Only the thing named link is a link.
            return "link".equals(link.getUniqueName().getName());
        }

        protected UniqueName getClient(Entity link) {
            // The client is fixed as a.
            return thing("a");
        }

        protected UniqueName getSupplier(Entity link) {
            // The supplier is whatever ourSupplier names, which is b after reset.
            return thing(ourSupplier);
        }

        protected boolean canSetSupplier(Entity link, Element oldSupplier, Element newSupplier) {
            return true;
        }

        protected void setSupplier(Entity link, Element oldSupplier, Element newSupplier) {
            // Stores the new supplier's name, which getSupplier turns back into a thing unique
            // name.
            ourSupplier = newSupplier.getUniqueName().getName();
        }
    }
}
