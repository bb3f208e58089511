package wawo.entity.core;

/**
 * Functions:<br>
 * Gets a java object from the current object.<br>
 */
public interface Value {

  /**
   * Returns a value from the current object.<br>
   */
  public Object getValue();

}
