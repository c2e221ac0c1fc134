/*
 * Chains a list of source enumerations into one that yields their elements in order and skips any
 * element equal to one already yielded; subclasses hold the typed current element and current
 * source. position indexes the source being drained, and -1 means not started, which makes
 * ensureStarted clear the seen set and read the first element. advance keeps one element read
 * ahead, and a null current element means the end. In restorable mode each element read is also
 * recorded, and at the end the drained sources are replaced by a replay of those records so the
 * enumeration starts over.
 */
package com.dranero.selena.impl.model.enum_;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

public abstract class CompositeEnumerationBase implements Enumeration {

    protected abstract void setCurrentObjectNull();

    protected abstract Object getCurrentObject();

    protected abstract Enumeration getCurrentEnum();

    protected abstract void setCurrentEnum(Object enumeration);

    protected abstract void advanceCurrentEnum();
    
    /**
     * Wraps the replay so that the subclass's setCurrentEnum cast to its own source type succeeds.
     */
    protected abstract Enumeration createTypedEnumeration(Enumeration source);

    public boolean hasMoreElements() {
        ensureStarted();
        // A source that yields null ends the whole enumeration here, since null is the end marker.
        boolean result = getCurrentObject() != null;
        if (!result) {
            // At the end a restorable enumeration rewinds: setRestorable(false) swaps in the
            // replay and setRestorable(true) starts a fresh record. This call still returns false,
            // and the next call starts over from the replay.
            boolean currentlyRestorable = isRestorable;
            setRestorable(false);
            if (currentlyRestorable) {
                setRestorable(true);
            }
        }
        return result;
    }
    
    public void setRestorable(boolean restorable) {
        if (restorable) {
            createBackupEnumeration();
            isRestorable = restorable;
        }
        else {
            // Called mid-way, removeUpTo drops only the sources before position, so the current
            // source stays after the replay. At the end, position equals the number of sources and
            // all of them are dropped.
            if (isRestorable && position >= 0) {
                // Clean up all the obsolete enums from the vector.
                // Has been started (advanced) and is wanted to End
                enumerations.removeUpTo(position);
                position = -1;
                setCurrentEnum(null);
                setCurrentObjectNull();
                enumerations.insertElementAt(
                    createTypedEnumeration(backupEnum), 0);
            }
            isRestorable = false;
        }
    }
    
    protected Vector getEnumerations() {
        return enumerations;
    }
    
    /**
     * Clearing the seen set here lets a rewound enumeration yield its replayed elements again.
     */
    protected void ensureStarted() {
        if (position < 0) {
            //if not started, create empty set of returned elements
            myEnumeratedElements.clear();
            advance();
        }
    }
    
    protected void advance() {
        if (getCurrentEnum() != null && getCurrentEnum().hasMoreElements()) {
            advanceCurrentEnum();
            if (isRestorable) {
                backupCurrentObject();
            }
        }
        else {
            // Moves to the next source and retries, so empty sources are passed over by recursion.
            if (++position < enumerations.size()) {
                setCurrentEnum(enumerations.get(position));
                advance();
                return;
            }
            else {
                setCurrentObjectNull();
            }
        }
        
        //skip already returned elements
        if (getCurrentObject() != null && !myEnumeratedElements.add(getCurrentObject())) {
            //this element already returned - skip it
            advance();
        }
    }
    
    protected void createBackupEnumeration() {
        backupEnum = new BackupEnumeration();
    }
    
    /**
     * Called only while restorable. Duplicates are recorded too, but the seen set skips them again
     * on replay.
     */
    protected void backupCurrentObject() {
        backupEnum.backupObject(getCurrentObject());
    }
    
    
    private int position = -1;
    private VectorEx enumerations = new VectorEx();
    private boolean isRestorable = false;
    private BackupEnumeration backupEnum = new BackupEnumeration();
    
    /**
     * Vector.removeRange is protected, so this subclass exposes it; removeUpTo(n) removes indexes
     * 0 through n-1.
     */
    private static class VectorEx extends Vector {
        public void removeUpTo(int index) {
            super.removeRange(0 /* All the objects before index */, index);
        }
    }

    /**
     * Replays recorded elements in order. Once all are read, hasMoreElements discards the list,
     * after which nextElement returns null.
     */
    private static class BackupEnumeration implements Enumeration {
        public boolean hasMoreElements() {
            boolean result = backupObjects == null
            ? false
            : counter < backupObjects.size();
            if (!result) {
                backupObjects = null;
            }
            return result;
        }
        
        public Object nextElement() {
            return backupObjects == null ? null : backupObjects.get(counter++);
        }
        
        public void backupObject(Object obj) {
            backupObjects.add(obj);
        }
        
        
        private int counter = 0;
        private Vector backupObjects = new Vector();
    }
    
    //it ensures that each identical element is returned only once
    private HashSet myEnumeratedElements = new HashSet();

}
