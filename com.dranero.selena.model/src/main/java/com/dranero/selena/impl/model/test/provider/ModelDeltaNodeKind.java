/*
 * Immutable set of four change flags for a delta node, available only through the four constants
 * because the constructor is private. ADDED, DELETED and CHANGED each set exactly one flag, and
 * CONNECTION sets none. No constant sets the totally-changed flag, so isTotallyChanged returns
 * false for every instance.
 */
package com.dranero.selena.impl.model.test.provider;

public final class ModelDeltaNodeKind {
    public boolean isNew() {
        return myNew;
    }

    public boolean isDeleted() {
        return myDeleted;
    }

    public boolean isChanged() {
        return myChanged;
    }

    public boolean isTotallyChanged() {
        return myTotallyChanged;
    }


    private ModelDeltaNodeKind(boolean isNew, boolean isDeleted, boolean isChanged, boolean isTotallyChanged) {
        myNew = isNew;
        myDeleted = isDeleted;
        myChanged = isChanged;
        myTotallyChanged = isTotallyChanged;
    }

    private boolean myNew = false;
    private boolean myDeleted = false;
    private boolean myChanged = false;
    private boolean myTotallyChanged = false;

    public static final ModelDeltaNodeKind ADDED = new ModelDeltaNodeKind(true, false, false, false);
    public static final ModelDeltaNodeKind DELETED = new ModelDeltaNodeKind(false, true, false, false);
    public static final ModelDeltaNodeKind CHANGED = new ModelDeltaNodeKind(false, false, true, false);
    public static final ModelDeltaNodeKind CONNECTION = new ModelDeltaNodeKind(false, false, false, false);
}
