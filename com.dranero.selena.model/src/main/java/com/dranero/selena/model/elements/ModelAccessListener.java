/*
 * Callback for model creation and removal, invoked by ModelAccess's notifyModelCreated and
 * notifyModelDeleted.
 */
package com.dranero.selena.model.elements;

import java.util.EventListener;

public interface ModelAccessListener extends EventListener {
  void modelCreated(ModelAccessEvent event);
  
  void modelRemoved(ModelAccessEvent event);
}
