/*
 * Maps one quarterly compliance result per row into a JPA entity read through getters only, filled
 * by the provider through field access. Year and quarter are separate integer columns, and the
 * affiliate is a bare id with no mapped association.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An affiliate's compliance status for a quarter.
 */
@Entity
public class AffiliateComplianceStatusQuarterly implements Serializable {

    @Id
    @Column(name = "id")
    private Integer id;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "documentYear")
    private Integer documentYear;

    /**
     * Any Integer or null passes through; no quarter range is checked here.
     */
    @Column(name = "quarter")
    private Integer quarter;

    @Column(name = "complianceStatus")
    private String complianceStatus;

    public Integer getId() {
        return id;
    }

    public Integer getAffiliateId() {
        return affiliateId;
    }

    public Integer getDocumentYear() {
        return documentYear;
    }

    public Integer getQuarter() {
        return quarter;
    }

    public String getComplianceStatus() {
        return complianceStatus;
    }
}
