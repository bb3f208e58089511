/*
 * Copies reference rows, as read by MiscellaneousService, into the target MySQL database, with one
 * method per table. Most tables go through insert, which binds every row into one
 * prepared-statement batch and commits once, so a table's commit is reached only after the whole
 * batch has run. States work differently: each is inserted on its own so that its generated id can
 * be read. The returned name-to-id map is what migrateAffiliate uses to fill state_id, so
 * migrateState has to run before migrateAffiliate. The other tables keep their source ids.
 */
package migration.adms.tool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import migration.adms.model.Affiliate;
import migration.adms.model.AffiliateComplianceStatusMonthly;
import migration.adms.model.AffiliateComplianceStatusQuarterly;
import migration.adms.model.AffiliateComplianceStatusYearly;
import migration.adms.model.CurrentStatus;
import migration.adms.model.FinancialYear;
import migration.adms.model.Region;
import migration.adms.model.Roles;
import migration.adms.model.State;
import migration.adms.model.StatusFlag;
import migration.adms.model.Users;
import migration.adms.util.DbUtil;

/**
 * Static batch migrations of the reference tables, one per target table, each in one transaction
 * on its own connection, like DocumentMigrator.
 */
public abstract class MiscellaneousMigrator {

    /**
     * Sets the statement's parameters for one row; insert calls it once per row before adding that
     * row to the batch.
     */
    private interface Binder<T> {
        void bind(PreparedStatement pstmt, T row) throws SQLException;
    }

    /**
     * Turning off auto-commit makes the whole batch one transaction. If a bind or the batch
     * throws, the exception leaves before commit and the try block closes the connection.
     */
    private static <T> void insert(String sql, List<T> rows, Binder<T> binder) throws Exception {
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            PreparedStatement pstmt = connection.prepareStatement(sql);
            for (T row : rows) {
                binder.bind(pstmt, row);
                pstmt.addBatch();
            }
            // executeLargeBatch runs every queued row in one call and returns long update counts,
            // which are not read here.
            pstmt.executeLargeBatch();
            connection.commit();
        }
    }

    /**
     * The target gives each state a new id. Returns state name to that id.
     */
    static Map<String, Integer> migrateState(List<State> states) throws Exception {
        Map<String, Integer> stateMap = new HashMap<String, Integer>();
        try (Connection connection = DbUtil.getMySqlDatabaseConnection()) {
            connection.setAutoCommit(false);
            // Rows are executed one by one rather than batched, so the key of each insert can be
            // read straight after it.
            PreparedStatement pstmt = connection.prepareStatement("insert into state(state_name) values(?)", Statement.RETURN_GENERATED_KEYS);
            for (State state : states) {
                pstmt.setString(1, state.getStateName());
                pstmt.executeUpdate();
                try (ResultSet keys = pstmt.getGeneratedKeys()) {
                    // Each insert adds one row, so one key row is expected; next moves onto it
                    // before getInt reads the id.
                    keys.next();
                    // Two states with the same name both get rows, but the map keeps only the
                    // later id, so affiliates with that state name point to the last one.
                    stateMap.put(state.getStateName(), keys.getInt(1));
                }
            }
            connection.commit();
        }
        return stateMap;
    }

    static void migrateRegion(List<Region> regions) throws Exception {
        // Region ids are written as read, so the target keeps the source's ids.
        insert("insert into region(region_id,region_name) values(?,?)", regions, (pstmt, region) -> {
            pstmt.setInt(1, region.getRegionId());
            pstmt.setString(2, region.getRegionName());
        });
    }

    /**
     * The state name is replaced by the new state id; a name missing from stateMap gives NULL.
     */
    static void migrateAffiliate(List<Affiliate> affiliates, Map<String, Integer> stateMap) throws Exception {
        insert("insert into affiliate(affiliate_id,affiliate_name,state_id) values(?,?,?)", affiliates, (pstmt, affiliate) -> {
            pstmt.setInt(1, affiliate.getAffiliateId());
            pstmt.setString(2, affiliate.getAffiliateName());
            // The lookup uses the affiliate's state name as a HashMap key, so it must match a
            // state name exactly, case included; for example, "Goa" and "goa" are different keys.
            pstmt.setObject(3, stateMap.get(affiliate.getState()));
        });
    }

    static void migrateStatusFlag(List<StatusFlag> statusFlags) throws Exception {
        insert("insert into status_flag(status_flag_id,status_flag) values(?,?)", statusFlags, (pstmt, flag) -> {
            pstmt.setInt(1, flag.getStatusFlagId());
            pstmt.setString(2, flag.getStatusFlag());
        });
    }

    static void migrateRoles(List<Roles> roles) throws Exception {
        insert("insert into roles(role_id,role_name) values(?,?)", roles, (pstmt, role) -> {
            pstmt.setInt(1, role.getRoleId());
            pstmt.setString(2, role.getRoleName());
        });
    }

    static void migrateAffiliateComplianceMonthlyStatus(List<AffiliateComplianceStatusMonthly> statuses) throws Exception {
        // Year, month and compliance status are copied as they are. The three compliance tables
        // differ only in the period columns they bind.
        insert("insert into affiliate_compliance_status_monthly(id,affiliate_id,document_year,document_month,compliance_status) values(?,?,?,?,?)",
                statuses, (pstmt, status) -> {
                    pstmt.setInt(1, status.getId());
                    pstmt.setInt(2, status.getAffiliateId());
                    pstmt.setInt(3, status.getDocumentYear());
                    pstmt.setInt(4, status.getDocumentMonth());
                    pstmt.setString(5, status.getComplianceStatus());
                });
    }

    static void migrateAffiliateComplianceQuarterlyStatus(List<AffiliateComplianceStatusQuarterly> statuses) throws Exception {
        insert("insert into affiliate_compliance_status_quarterly(id,affiliate_id,document_year,quarter,compliance_status) values(?,?,?,?,?)",
                statuses, (pstmt, status) -> {
                    pstmt.setInt(1, status.getId());
                    pstmt.setInt(2, status.getAffiliateId());
                    pstmt.setInt(3, status.getDocumentYear());
                    pstmt.setInt(4, status.getQuarter());
                    pstmt.setString(5, status.getComplianceStatus());
                });
    }

    /**
     * The yearly table has no period column beyond document_year, so four values are bound instead
     * of five.
     */
    static void migrateAffiliateComplianceYearlyStatus(List<AffiliateComplianceStatusYearly> statuses) throws Exception {
        insert("insert into affiliate_compliance_status_yearly(id,affiliate_id,document_year,compliance_status) values(?,?,?,?)",
                statuses, (pstmt, status) -> {
                    pstmt.setInt(1, status.getId());
                    pstmt.setInt(2, status.getAffiliateId());
                    pstmt.setInt(3, status.getDocumentYear());
                    pstmt.setString(4, status.getComplianceStatus());
                });
    }

    static void migrateCurrentStatus(List<CurrentStatus> statuses) throws Exception {
        insert("insert into current_status(current_status_id,current_status) values(?,?)", statuses, (pstmt, status) -> {
            pstmt.setInt(1, status.getCurrentStatusId());
            pstmt.setString(2, status.getCurrentStatus());
        });
    }

    static void migrateFinancialYear(List<FinancialYear> years) throws Exception {
        insert("insert into financial_year(financial_year_id,financial_year) values(?,?)", years, (pstmt, year) -> {
            pstmt.setInt(1, year.getFinancialYearId());
            pstmt.setString(2, year.getFinancialYear());
        });
    }

    static void migrateUsers(List<Users> users) throws Exception {
        // user_id, role_id and affiliate_id are copied unchanged, so they line up with the roles
        // and affiliates migrated earlier under their source ids.
        insert("insert into users(user_id,user_name,email,role_id,affiliate_id) values(?,?,?,?,?)", users, (pstmt, user) -> {
            pstmt.setInt(1, user.getUserId());
            pstmt.setString(2, user.getUserName());
            pstmt.setString(3, user.getEmail());
            pstmt.setObject(4, user.getRoleId());
            pstmt.setObject(5, user.getAffiliateId());
        });
    }
}
