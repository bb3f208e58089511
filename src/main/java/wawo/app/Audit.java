/*
 * Every setter defaults to a no-op, so implementers override only the audit fields they store.
 */
package wawo.app;

import java.util.Date;

public interface Audit {
    default void setCreatedBy(String createdBy) {

    }

    default void setModifiedBy(String modifiedBy) {
    }

    default void setCreatedAt(Date createdAt) {

    }

    default void setModifiedAt(Date modifiedAt) {

    }
}
