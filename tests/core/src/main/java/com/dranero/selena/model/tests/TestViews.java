package com.dranero.selena.model.tests;

import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.view.View;
import com.dranero.selena.model.view.ViewAccess;
import com.dranero.selena.model.view.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The view factory declared in plugin.xml, and its views of type "test.list", which keep the
 * deltas they get and may dispose another view when they get one. It accepts "test.none" too,
 * but makes no view of it.
 */
public class TestViews implements ViewFactory, View {
    static final String TYPE = "test.list";

    static final String NONE = "test.none";

    List myDeltas = new ArrayList();

    boolean myIsDisposed;

    View myDisposes;

    private ReferenceCollection myCollection;

    public TestViews() {
    }

    private TestViews(ReferenceCollection collection) {
        myCollection = collection;
    }

    public boolean canCreateView(ReferenceCollection collection, String type) {
        return TYPE.equals(type) || NONE.equals(type);
    }

    public View createView(ReferenceCollection collection, String type) {
        return NONE.equals(type) ? null : new TestViews(collection);
    }

    public void update(ModelDeltaNode delta) {
        myDeltas.add(delta);
        if (myDisposes != null) {
            ViewAccess.getViewManager(myCollection.getModel().getUniqueName()).disposeView(myDisposes);
        }
    }

    public void dispose() {
        myIsDisposed = true;
    }

    public Object getService(Class serviceClass) {
        return null;
    }

    public ReferenceCollection getReferenceCollection() {
        return myCollection;
    }
}
