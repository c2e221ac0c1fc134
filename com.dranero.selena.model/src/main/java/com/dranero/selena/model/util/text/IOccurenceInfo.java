/*
 * A replaceable range given by start and length, ordered through Comparable.
 */
package com.dranero.selena.model.util.text;

public interface IOccurenceInfo extends Comparable{

  public int getStart();
  
  public int getLength();
  
}
