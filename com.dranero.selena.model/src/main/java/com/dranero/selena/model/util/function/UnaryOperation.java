package com.dranero.selena.model.util.function;

/**
 * 
 * Modifies, maps or filters elements
 */
public interface UnaryOperation {

  /**
   * When used as a filter, a null result drops the operand and a non-null result replaces it.
   */
  public Object execute(Object operand);

}
