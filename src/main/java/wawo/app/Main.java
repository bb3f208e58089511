package wawo.app;

import java.io.Serializable;
import java.util.List;

import wawo.entity.core.AppEm;
import wawo.entity.core.DataFilter;
import wawo.entity.db.system.DbConnector;

/**
 * Because close() is redeclared without a checked exception, an instance can sit in
 * try-with-resources with no catch for Exception.
 */
public interface Main extends AutoCloseable, DataFilter, Serializable {

    /**
     * Add a field value expression to the query parameters.
     *
     * @param value field value expression
     */
    default void param(Object value) {
        // Each call adds exactly one value to the parameter data that the query binds.
        this.getParamData().add(value);
    }

    /**
     * Add multiple field-value expressions to the query. Used to construct
     * "in" or "not in" sql conditional expressions.
     *
     * @param condFieldName field name to be used in sql
     * @param idList list of field id values
     * @return SQL text block for the id list
     *
     */
    default String paramMany(String condFieldName, List<?> idList) {
        // The ids are handed to the parameter data together with the field name. The returned SQL
        // text must be placed in the query that uses that parameter data.
        return getParamData().paramMany(condFieldName, idList);

    }

    /**
     * Add multiple field-value expressions to the query. Used to construct
     * "in" or "not in" sql conditional expressions.
     *
     * @param condFieldName field name to be used in sql
     * @param array array of field id values
     * @return SQL text block for the id list
     *
     */
    default String paramMany(String condFieldName, Object[] array) {
        // This is the array form of the same delegation, with the same contract as the List
        // version.
        return getParamData().paramMany(condFieldName, array);

    }

    /**
     * Clear cached entities
     */
    void clear();

    /**
     * Get current entity manager to access database calls
     *
     * @return object of helper interface, AppEm
     */
    AppEm em();

    /**
     * Get application user
     *
     * @return Object of application user
     */
    AppUser getAppUser();

    /**
     * Check is the form data changed.
     *
     * @return true or false
     */
    boolean isChanged();

    /**
     * Get current database connector
     *
     * @return current database connector
     */
    DbConnector dbConnector();

    /**
     * Set error message(s).
     *
     * @param errorKey key of error message
     * @param args dynamic data to be displayed in the error
     */
    void error(String errorKey, String[] args);

    /**
     * Set error message(s) for a thrown exception.
     *
     * @param t thrown exception
     * @param errorKey key of error message
     * @param args dynamic data to be displayed in the error
     */
    void error(Throwable t, String errorKey, String[] args);

    /**
     * Redeclaring close() drops the checked Exception of AutoCloseable.close, so callers need not
     * catch it.
     */
    @Override
    void close();

    /**
     * Returns null unless an implementation keeps per-user state.
     */
    default public Object getUserState() {
        return null;
    }

}
