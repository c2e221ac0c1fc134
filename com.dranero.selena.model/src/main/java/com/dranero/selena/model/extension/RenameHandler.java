package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.UniqueName;

/** Interface that is intended for function calls upon renaming
 *  formal model, e.g. in an generation environment. Instances of
 *  <code>Element</code> that implement this interface are notified
 *  upon renaming of the element itself (calles <code>handleRename()</code>)
 *  or renaming of some element in the scope of which the element is.  
*/
public interface RenameHandler {
    // Method is called by the model upon rename inside the scope
    // of an element which implements the RenameHandler providing
    // the rename handling.
    // Interface is intended for generation
    // environment in which when we rename some element (e.g.
    // send some signal from entity to entity outside of the
    // system), then all of the entities that use such element
    // have to rename (e.g. not to use signals of unexistent
    // name...)
    public void handleRename(UniqueName oldUniqueName,
                             UniqueName newUniqueName);
}
