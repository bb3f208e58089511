/*
 * Maps one financial year row, an integer id and a text label, into a JPA entity read through
 * getters only; the label is a String, so it compares and sorts as text.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A financial year.
 */
@Entity
public class FinancialYear implements Serializable {

    @Id
    @Column(name = "financialYearId")
    private Integer financialYearId;

    @Column(name = "financialYear")
    private String financialYear;

    public Integer getFinancialYearId() {
        return financialYearId;
    }

    public String getFinancialYear() {
        return financialYear;
    }
}
