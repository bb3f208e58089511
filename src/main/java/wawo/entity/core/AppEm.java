/*
 * Wraps one JPA EntityManager per instance. The EntityManagerFactory behind it is shared by all
 * instances. It adds lazy transactions, a per-instance query cache, native SQL and JPQL helpers,
 * and a way to switch to another database connection. Writes (insert, update, delete, execute)
 * open a transaction on first use through begin(), and nothing is committed until commit() or
 * close(). close() commits, tries a rollback if that fails, then discards the manager, the cached
 * queries and the connector. em() creates the manager lazily, so after close() the next call
 * starts a fresh one with the unit's default settings.
 */
package wawo.entity.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.FlushModeType;
import javax.persistence.NoResultException;
import javax.persistence.Persistence;
import javax.persistence.Query;

import wawo.entity.db.system.DbConnector;
import wawo.entity.db.system.DbInfo;
import wawo.entity.db.system.DbInfoUtil;

/**
 * Utility handling EM objects.
 */
public final class AppEm implements AutoCloseable, Serializable {
    /**
     * Static, so the first constructor call fixes the persistence unit for every instance. Unit
     * names passed later are ignored until shutdown() sets this back to null.
     */
    private static EntityManagerFactory emf = null;
    private EntityManager em = null;
    /**
     * Records whether begin() has opened a transaction on em, so begin, commit and rollback each
     * act only once per transaction.
     */
    private boolean transactionStarted = false;

    /**
     * Holds queries keyed by kind, result class and SQL text. Each query was created by the
     * current em, which is why close() empties this map.
     */
    private Map<String, Query> cache;
    private DbConnectorEm dbCon;
    private String dbVendor;

    public static Class unwrapFindClass = null;

    protected boolean isTransactionStarted() {
        return transactionStarted;
    }

    /**
     * With beginTransaction set, the entity manager is created at once and a transaction is
     * opened; otherwise both wait for first use.
     */
    public AppEm(String persistanceUnit, String dbVendor, boolean beginTransaction) {
        this.dbVendor = dbVendor;
        if (emf == null) {
            emf = Persistence.createEntityManagerFactory(persistanceUnit);
        }
        if (beginTransaction) {
            begin();
        }
    }

    public AppEm(String persistanceUnit, String dbVendor) {
        this(persistanceUnit, dbVendor, false);
    }

    /**
     * Closes this instance and then the shared factory. Other instances cannot create new managers
     * until a constructor call builds the factory again.
     */
    public void shutdown() {
        close();
        if (emf != null && emf.isOpen()) {
            emf.close();
        }
        emf = null;
    }

    /**
     * Replaces the manager with one whose JDBC url, user, password and driver come from dbInfo,
     * overriding the unit's values. It refuses while a transaction is active, so uncommitted work
     * is not closed away. The new manager lasts until close(); after that em() connects with the
     * unit defaults again.
     */
    public void switchDb(DbInfo dbInfo) {
        if (em != null) {
            if (em.getTransaction().isActive()) {
                throw new UnsupportedOperationException("Please commit before switch to another db");
            } else {
                close();
            }
        }
        if (em == null) {
            Map prop = new HashMap();
            prop.put("javax.persistence.jdbc.url", dbInfo.getDbUrl());
            prop.put("javax.persistence.jdbc.user", dbInfo.getLogin());
            prop.put("javax.persistence.jdbc.password", dbInfo.getPassword());
            prop.put("javax.persistence.jdbc.driver", DbInfoUtil.getDriver(dbInfo));
            em = emf.createEntityManager(prop);
        }
        this.dbVendor = DbInfoUtil.getDbVendor(dbInfo);
    }

    public boolean hasDbConnector() {
        return dbCon != null;
    }

    /**
     * Built once per instance with the vendor known at that moment. close() drops it, so the next
     * call builds a connector for the vendor current at that time.
     */
    public DbConnector getDbConnector() throws DataException {
        if (dbCon == null) {
            this.dbCon = new DbConnectorEm(this, dbVendor);
        }
        return this.dbCon;
    }

    public Map<String, Query> cache() {
        if (cache == null) {
            // ConcurrentHashMap rejects null keys and values; the keys built here are never null.
            cache = new ConcurrentHashMap();
        }
        return cache;
    }

    protected EntityManager em() {
        if (em == null) {
            em = emf.createEntityManager();
        }
        return em;
    }

    public void flush() {
        if (em != null) {
            em.flush();
        }
    }

    protected void begin() {
        if (!transactionStarted) {
            // With flush mode COMMIT, queries inside the transaction do not require the provider
            // to flush pending changes first; call flush() to push them earlier.
            em().setFlushMode(FlushModeType.COMMIT);
            em().getTransaction().begin();
            transactionStarted = true;
        }
    }

    public void commit() {
        if (transactionStarted) {
            transactionStarted = false;
            em().getTransaction().commit();
        }
    }

    public void rollback() {
        if (transactionStarted) {
            transactionStarted = false;
            em().getTransaction().rollback();
        }
    }

    /**
     * Empties only the query cache; the entity manager and the entities it manages are left as
     * they are.
     */
    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void close() {
        // Commits any open transaction. On failure it tries a rollback, ignores any error from
        // that, and rethrows the commit error.
        try {
            commit();
        } catch (Throwable t) {
            try {
                rollback();
            } catch (Throwable e) {
                // rollback failure is ignored; the commit error is rethrown
            }
            throw t;
        } finally {
            // Runs even when the commit failed, so the manager is always closed and the queries
            // that belong to it are dropped.
            if (em != null) {

                clear();
                if (em.isOpen()) {
                    em.close();
                }
                em = null;
            }
            if (dbCon != null) {
                this.dbCon = null;
            }
        }
    }

    /**
     * Reuses one query per result class and JPQL text. For example, the key is "jpql " followed by
     * the class's toString and the text, or "jpql null ..." when no class is given. Parameters are
     * bound on each call as positional ?1, ?2, ... in array order.
     */
    private Query buildJpql(Class resultClass, String sql, Object[] params) {
        Query q;
        String key = "jpql " + resultClass + " " + sql;
        q = cache().get(key);
        if (q == null) {
            q = resultClass == null ? em().createQuery(sql) : em().createQuery(sql, resultClass);
            cache().put(key, q);
        }
        if (params != null) {
            short i = 1;
            for (Object param : params) {
                q.setParameter(i++, param);
            }
        }
        return q;
    }

    public List listJpql(final Class returnClass, final String sql, final Object[] params) {
        try {
            return buildJpql(returnClass, sql, params).getResultList();
        } catch (NoResultException r) {
            return null;
        }
    }

    /**
     * Same caching and positional binding as buildJpql. Keys start with "sql ", so a native query
     * and a JPQL query with the same text never share an entry.
     */
    private Query buildQuery(Class resultClass, final String sql, final Object[] params) {
        Query q;
        String key = "sql " + resultClass + " " + sql;
        q = cache().get(key);
        if (q == null) {
            q = resultClass == null ? em().createNativeQuery(sql) : em().createNativeQuery(sql, resultClass);
            cache().put(key, q);
        }
        if (params != null) {
            short i = 1;
            for (Object param : params) {
                q.setParameter(i++, param);
            }
        }
        return q;
    }

    /**
     * Opens a transaction if needed, merges, and returns the managed copy, which callers should
     * use instead of the argument. AppCache.remove is then called with that copy's class.
     */
    public Object update(Object entity) throws EntityNotFoundException {
        begin();
        entity = em().merge(entity);
        AppCache.remove(entity.getClass());
        return entity;
    }

    public Object find(Class entityClass, Object pkObject) throws EntityNotFoundException {
        return em().find(entityClass, pkObject);
    }

    /**
     * persist makes this same object managed inside the transaction opened by begin().
     */
    public void insert(Object entity) throws EntityExistsException {
        begin();
        em().persist(entity);
        AppCache.remove(entity.getClass());
    }

    /**
     * Looks up the entity first. When no row has that key it does nothing, and no transaction is
     * opened.
     */
    public void delete(Class entityClass, Object pkObject) throws EntityNotFoundException {
        Object o = find(entityClass, pkObject);
        if (o != null) {
            begin();
            em().remove(o);
            AppCache.remove(entityClass);
        }
    }

    public void detach(Object entity) {
        em().detach(entity);
    }

    public void delete(Object entity) throws EntityNotFoundException {
        // remove only accepts managed instances, so the entity is merged first; update also opens
        // the transaction and calls AppCache.remove.
        Object o = update(entity); // Make sure it's managed.
        if (o != null) {
            em().remove(o);
        }
    }

    /**
     * Count ResultSet using a Native SQL. It always returns 0 when there is no result.
     * 
     * @param sql
     * @param params
     * @return Double
     */
    public Double countDouble(String sql, final Object[] params) {
        Double result = 0.0;
        try {
            // The single native result is read as any Number; for example a count returned as 42
            // becomes 42.0. A null value and a missing row both give 0.
            Object cnt = buildQuery(null, sql, params).getSingleResult();
            if (cnt == null) {
                result = 0.0;
            } else {
                result = ((Number) cnt).doubleValue();
            }
        } catch (NoResultException r) {
            result = 0.0;
        }
        return result;
    }

    /**
     * Count ResultSet using a Native SQL. It always returns 0 when there is no result.
     * 
     * @param sql
     * @param params
     * @return Long
     */
    public Long count(String sql, final Object[] params) {
        Long result = 0L;
        try {
            // longValue truncates, so 42.9 would become 42. A null value or no row gives 0.
            Object cnt = buildQuery(null, sql, params).getSingleResult();
            if (cnt == null) {
                result = 0L;
            } else {
                result = ((Number) cnt).longValue();
            }
        } catch (NoResultException r) {
            result = 0L;
        }
        return result;
    }

    /**
     * Find single record using a Native SQL. It is better to use 'Find' method, if possible.
     * 
     * @param sql
     * @param params
     * @return Object
     */
    public Object single(Class returnClass, final String sql, final Object[] params) {
        try {
            // No row gives null. More than one row still makes getSingleResult throw.
            return buildQuery(returnClass, sql, params).getSingleResult();
        } catch (NoResultException r) {
            return null;
        }
    }

    /**
     * List ResultSet using Native SQL.
     * 
     * @param sql
     * @param params
     * @return List
     */
    public List list(Class returnClass, final String sql, final Object[] params) {
        try {
            return buildQuery(returnClass, sql, params).getResultList();
        } catch (NoResultException r) {
            return null;
        }
    }

    public int execute(String sql, final Object[] params) {
        // The statement runs inside the transaction begin() opens, so its change is committed only
        // by commit() or close().
        begin();
        return buildQuery(null, sql, params).executeUpdate();
    }

    public boolean exist(String sql, final Object[] params) {
        try {
            List list = buildQuery(null, sql, params).getResultList();
            if (list == null || list.size() <= 0) {
                return false;
            }
            // True only when there is at least one row and its first value is non-null. For
            // example, a query returning a single null value gives false.
            return (list.get(0) != null);
        } catch (NoResultException r) {
            return false;
        }
    }

    public int executeJpql(String sql, final Object[] params) {
        // Like execute, but the statement is JPQL; it is committed with the rest of the
        // transaction.
        begin();
        return buildJpql(null, sql, params).executeUpdate();
    }

}
