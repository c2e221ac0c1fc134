/*
 * Contract for a model view that applies delta updates, exposes its references, looks up services
 * by class and can be disposed.
 */
package com.dranero.selena.model.view;

import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.ReferenceCollection;

public interface View {
	void update(ModelDeltaNode delta);
	void dispose();
	Object getService(Class serviceClass);
	ReferenceCollection getReferenceCollection();
}
