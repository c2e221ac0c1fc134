/*
 * Wraps an enumeration of unique names in lazily resolved enumerations of model elements. Each
 * name goes to an Instantiator, and depending on the factory used, only non-null results,
 * reference collections or entities are kept. Each factory builds one private implementation and
 * calls advance once, so the first match is already looked up when the caller first asks. Every
 * implementation keeps one lookahead in its next field: next returns it and advances, and a null
 * lookahead means the end. Only the entity variant remembers returned names, so a repeated name
 * yields its entity once.
 */
package com.dranero.selena.impl.model.enum_;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;

import java.util.HashSet;

 public class ChildrenEnumeration {

    /**
     * A null uinEnumeration gives an enumeration that is empty from the start, because advance
     * checks for null before reading.
     */
    public static ElementEnumeration createChildrenEnumeration(
        UniqueNameEnumeration uinEnumeration,
        Instantiator instantiator)
    {
        ElementEnumerationImpl result =
            new ElementEnumerationImpl(uinEnumeration, instantiator);
        // Priming read: without it next stays null, and hasMoreElements would report false before
        // any name is read.
        result.advance();
        return result;
    }

    public static ReferenceCollectionEnumeration
        createChildReferenceCollectionsEnumeration(
            UniqueNameEnumeration uinEnumeration,
            Instantiator instantiator)
    {
        ReferenceCollectionEnumerationImpl result
            = new ReferenceCollectionEnumerationImpl(
                uinEnumeration, instantiator);
        result.advance();
        return result;
    }

    public static EntityEnumeration createChildEntitiesEnumeration(
        UniqueNameEnumeration uinEnumeration, Instantiator instantiator)
    {
        EntityEnumerationImpl result =
            new EntityEnumerationImpl(uinEnumeration, instantiator);
        result.advance();
        return result;
    }

    // For non-existent children we could show generic representation,
    // for example, using an ElementMock. Now we ignore such children.

    private static class ElementEnumerationImpl implements ElementEnumeration {

        public ElementEnumerationImpl(
            UniqueNameEnumeration uinEnumeration,
            Instantiator instantiator)
        {
            this.uinEnumeration = uinEnumeration;
            this.instantiator = instantiator;
        }

        /**
         * True while a looked-ahead element is waiting; it does not query uinEnumeration itself.
         */
        public boolean hasMoreElements() {
            return next != null;
        }

        public Object nextElement() {
            return next();
        }

        /**
         * Past the end this returns null and leaves the enumeration at its end instead of
         * throwing.
         */
        public Element next() {
            Element result = next;
            advance();
            return result;
        }

        /**
         * Recurses once for each name the instantiator cannot resolve, so a long run of such names
         * adds one stack frame per name.
         */
        public void advance() {
            // Pass elements untill find the one which may be instantiated.
            if (uinEnumeration != null && uinEnumeration.hasMoreElements()) {
                UniqueName nextUin = uinEnumeration.next();
                next = instantiator.findElement(nextUin);
                if (next == null) {
                    advance();
                }
            }
            else {
                // Clearing next here is what makes hasMoreElements turn false.
                next = null;
            }
        }

        private Element next = null;
        private UniqueNameEnumeration uinEnumeration;
        private Instantiator instantiator;
    }

    /**
     * Maps a name to its model element, or returns null when it has none. Each implementation
     * calls it for every name it reads, except names the entity variant has already returned.
     */
    public interface Instantiator {
        
        Element findElement(UniqueName uin);
    }
    
    private static class ReferenceCollectionEnumerationImpl
        implements ReferenceCollectionEnumeration
    {

        public ReferenceCollectionEnumerationImpl(
            UniqueNameEnumeration uinEnumeration,
            Instantiator instantiator)
        {
            this.uinEnumeration = uinEnumeration;
            this.instantiator = instantiator;
        }

        public boolean hasMoreElements() {
            return next != null;
        }

        public Object nextElement() {
            return next();
        }

        public ReferenceCollection next() {
            ReferenceCollection result = next;
            advance();
            return result;
        }

        public void advance() {
            // Pass elements untill the next reference collection is found.
            if (uinEnumeration != null && uinEnumeration.hasMoreElements()) {
                UniqueName nextUin = uinEnumeration.next();
                Element nextElement =
                    instantiator.findElement(nextUin);
                // instanceof is false for null, so unresolved names and elements of other kinds
                // are both skipped by recursing.
                if (nextElement instanceof ReferenceCollection) {
                    this.next = (ReferenceCollection)nextElement;
                }
                else {
                    advance();
                }
            }
            else {
                next = null;
            }
        }

        private ReferenceCollection next = null;
        private UniqueNameEnumeration uinEnumeration;
        private Instantiator instantiator;
    }

    private static class EntityEnumerationImpl implements EntityEnumeration {

        public EntityEnumerationImpl(
            UniqueNameEnumeration uinEnumeration, Instantiator instantiator)
        {
            this.uinEnumeration = uinEnumeration;
            this.instantiator = instantiator;
        }

        public Entity next() {
            Entity result = next;
            advance();
            return result;
        }

        public boolean hasMoreElements() {
            return next != null;
        }

        public Object nextElement() {
            return next();
        }

        public void advance() {
            // Uses a loop instead of recursion; the flag stops it after the first entity found.
            boolean entityFound = false;
            // Pass elements untill the next entity is found.
            while (!entityFound
                && uinEnumeration != null && uinEnumeration.hasMoreElements())
            {
                UniqueName nextUin = uinEnumeration.next();
                // If have already processed this Uin, continue.
                if (processedUins.contains(nextUin)) {
                    continue;
                }
                Element nextElement =
                    instantiator.findElement(nextUin);
                // Pass elements untill the one which may be instantiated.
                if (nextElement instanceof Entity) {
                    // Have an entity.
                    next = (Entity)nextElement;
                    processedUins.add(nextUin);
                    entityFound = true;
                }
            }

            // Without this, next would still hold the entity returned last, and that entity would
            // be returned again.
            if (!entityFound) {
                next = null;
            }
        }

        private Entity next = null;
        private UniqueNameEnumeration uinEnumeration;
        private Instantiator instantiator;
        /**
         * Names are compared through their equals and hashCode. The set grows by one entry per
         * returned entity and is never cleared.
         */
        private HashSet processedUins = new HashSet();
   }
}
