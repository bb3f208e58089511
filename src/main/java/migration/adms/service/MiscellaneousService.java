/*
 * Runs native SQL against the source database and maps each returned row onto a model class, with
 * one getter per reference table. Every getter goes through list, which opens a fresh entity
 * manager, points it at the source database and closes it when the query ends. As a result the
 * getters keep no state and can run in any order.
 */
package migration.adms.service;

import java.util.List;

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
import migration.adms.util.SystemConstant;
import wawo.entity.config.Config;
import wawo.entity.core.AppEm;
import wawo.entity.db.system.DbInfo;

/**
 * Reads the reference tables of the source database.
 */
public abstract class MiscellaneousService {

    /**
     * Runs native SQL on the source database, set by dbURL, userName and password, and maps each
     * row onto returnClass.
     */
    static List list(Class returnClass, String sql, Object[] params) {
        // try-with-resources closes the AppEm even when the query throws, so no session stays open
        // between calls.
        try (AppEm em = new AppEm(Config.sysPU, null)) {
            // The switch comes before the query, so the query runs on the database named by these
            // three settings rather than the one AppEm was opened with. Each setting is read by
            // key, with the matching SystemConstant field passed as the second argument.
            em.switchDb(new DbInfo(SystemConstant.config("dbURL", SystemConstant.dbURL),
                    SystemConstant.config("userName", SystemConstant.userName),
                    SystemConstant.config("password", SystemConstant.password)));
            // params is null for queries without placeholders, and a null returnClass, as
            // getDocumentYears passes, yields the raw column values.
            return em.list(returnClass, sql, params);
        }
    }

    /**
     * Each getter below reads one whole table ordered by its id, so repeated runs see the rows in
     * the same order.
     */
    public static List<State> getStates() {
        return list(State.class, "select * from State order by stateId", null);
    }

    public static List<Region> getRegion() {
        return list(Region.class, "select * from Region order by regionId", null);
    }

    public static List<Affiliate> getAffiliates() {
        return list(Affiliate.class, "select * from Affiliate order by affiliateId", null);
    }

    public static List<StatusFlag> getStatusFlags() {
        return list(StatusFlag.class, "select * from StatusFlag order by statusFlagId", null);
    }

    public static List<Roles> getRoles() {
        return list(Roles.class, "select * from Roles order by roleId", null);
    }

    public static List<AffiliateComplianceStatusMonthly> getAffiliateComplianceStatusMonthly() {
        return list(AffiliateComplianceStatusMonthly.class, "select * from AffiliateComplianceStatusMonthly order by id", null);
    }

    public static List<AffiliateComplianceStatusQuarterly> getAffiliateComplianceStatusQuarterly() {
        return list(AffiliateComplianceStatusQuarterly.class, "select * from AffiliateComplianceStatusQuarterly order by id", null);
    }

    public static List<AffiliateComplianceStatusYearly> getAffiliateComplianceStatusYearly() {
        return list(AffiliateComplianceStatusYearly.class, "select * from AffiliateComplianceStatusYearly order by id", null);
    }

    public static List<CurrentStatus> getCurrentStatus() {
        return list(CurrentStatus.class, "select * from CurrentStatus order by currentStatusId", null);
    }

    public static List<FinancialYear> getFinancialYear() {
        return list(FinancialYear.class, "select * from FinancialYear order by financialYearId", null);
    }

    public static List<Users> getUsers() {
        return list(Users.class, "select * from Users order by userId", null);
    }
}
