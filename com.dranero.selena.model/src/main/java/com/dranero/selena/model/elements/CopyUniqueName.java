/*
 * Unique name of a copied or cut element, keeping its source's name.
 */
package com.dranero.selena.model.elements;

public interface CopyUniqueName extends UniqueName {
  String CLIPBOARD = "clipboard";
  
  UniqueName getOriginalUniqueName();
  boolean isCutUniqueName();
}
