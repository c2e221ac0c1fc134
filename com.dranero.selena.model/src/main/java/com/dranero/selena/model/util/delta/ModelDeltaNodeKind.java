/*
 * Kinds of change a delta node can carry, as a closed set of five shared constants that callers
 * compare by identity; the private constructor stops any other instance from being made. Each kind
 * answers the four flag queries, and merge combines the kind already held with a later one, as
 * DefaultModelDeltaNode does with myKind.merge(guess(other)). guess maps any ModelDeltaNode's
 * flags back to one of these constants.
 */
package com.dranero.selena.model.util.delta;

import com.dranero.selena.model.elements.ModelDeltaNode;

public abstract class ModelDeltaNodeKind {
    private ModelDeltaNodeKind() {
    }

    public abstract boolean isNew();

    public abstract boolean isChanged();

    public abstract boolean isDeleted();

    public abstract boolean isTotallyChanged();

    public abstract ModelDeltaNodeKind merge(ModelDeltaNodeKind other);

    /**
     * Flags are tested in a fixed priority: deleted, then totally changed, then new, then changed.
     * A node that reports both new and changed therefore maps to NEW, and a null node gives null,
     * not UNKNOWN.
     */
    public static ModelDeltaNodeKind guess(ModelDeltaNode node) {
        if (node == null) {
            return null;
        } else if (node.isDeleted()) {
            return DELETED;
        } else if (node.isTotallyChanged()) {
            return TOTALLY_CHANGED;
        } else if (node.isNew()) {
            return NEW;
        } else if (node.isChanged()) {
            return CHANGED;
        }
        return UNKNOWN;
    }

    public static final ModelDeltaNodeKind UNKNOWN = new ModelDeltaNodeKind() {
        public boolean isNew() {
            return false;
        }

        public boolean isChanged() {
            return false;
        }

        public boolean isDeleted() {
            return false;
        }

        public boolean isTotallyChanged() {
            return false;
        }

        // UNKNOWN holds no change, so the other kind simply wins, null included.
        public ModelDeltaNodeKind merge(ModelDeltaNodeKind other) {
            return other;
        }

        public String toString() {
            return "UNKNOWN";
        }
    };
    public static final ModelDeltaNodeKind NEW = new ModelDeltaNodeKind() {
        public boolean isNew() {
            return true;
        }

        public boolean isChanged() {
            return false;
        }

        public boolean isDeleted() {
            return false;
        }

        public boolean isTotallyChanged() {
            return false;
        }

        // A later DELETED overrides an addition; any other later kind, TOTALLY_CHANGED included,
        // leaves it NEW.
        public ModelDeltaNodeKind merge(ModelDeltaNodeKind other) {
            if (other == DELETED) {
                return other;
            }
            return this; // NEW otherwise
        }

        public String toString() {
            return "NEW";
        }
    };
    public static final ModelDeltaNodeKind CHANGED = new ModelDeltaNodeKind() {
        public boolean isNew() {
            return false;
        }

        public boolean isChanged() {
            return true;
        }

        public boolean isDeleted() {
            return false;
        }

        public boolean isTotallyChanged() {
            return false;
        }

        // Plain CHANGED gives way to every kind but UNKNOWN, so CHANGED then DELETED gives
        // DELETED.
        public ModelDeltaNodeKind merge(ModelDeltaNodeKind other) {
            if (other == UNKNOWN) {
                return this;
            }
            return other; // any other
        }

        public String toString() {
            return "CHANGED";
        }
    };
    /**
     * The only kind reporting two flags: isChanged is true as well as isTotallyChanged, so callers
     * testing isChanged also see totally changed nodes.
     */
    public static final ModelDeltaNodeKind TOTALLY_CHANGED = new ModelDeltaNodeKind() {
        public boolean isNew() {
            return false;
        }

        public boolean isChanged() {
            return true;
        }

        public boolean isDeleted() {
            return false;
        }

        public boolean isTotallyChanged() {
            return true;
        }

        // Merge depends on order: TOTALLY_CHANGED then NEW stays TOTALLY_CHANGED, while NEW then
        // TOTALLY_CHANGED stays NEW.
        public ModelDeltaNodeKind merge(ModelDeltaNodeKind other) {
            if (other == DELETED) {
                return other;
            }
            return this; // TOTALLY_CHANGED otherwise
        }

        public String toString() {
            return "TOTALLY_CHANGED";
        }
    };
    public static final ModelDeltaNodeKind DELETED = new ModelDeltaNodeKind() {
        public boolean isNew() {
            return false;
        }

        public boolean isChanged() {
            return false;
        }

        public boolean isDeleted() {
            return true;
        }

        public boolean isTotallyChanged() {
            return false;
        }

        // A later NEW after a deletion yields NEW; everything else keeps DELETED, so DELETED then
        // CHANGED stays DELETED.
        public ModelDeltaNodeKind merge(ModelDeltaNodeKind other) {
            if (other == NEW) {
                return other;
            }
            return this; // DELETED otherwise
        }

        public String toString() {
            return "DELETED";
        }
    };
}
