/*
 * One-argument predicate: execute tests an object and returns a boolean.
 */
package com.dranero.selena.model.util.function;

public interface UnaryCondition {
  
  public boolean execute(Object operand);

}
