/*
 * Serializable holder of a primary key value, read and set untyped.
 */
package wawo.entity.core;

import java.io.Serializable;

public interface SelectedPk extends Serializable {
  public Object getPrimaryKeyValue();

  public void setPrimaryKeyValue(Object primaryKeyValue);
}
