/*
 * Receives model change events; a Model registers these through addModelDeltaListener.
 */
package com.dranero.selena.model.elements;

import java.util.EventListener;

public interface ModelChangeListener extends EventListener {
  void modelChanged(ModelChangeEvent event);
}
