/*
 * Maps one document definition row into a JPA entity read through getters only: its type id, name,
 * expected file extension, periodicity, yes/no flags and creation details. The provider fills the
 * fields through field access, and documentTypeId is a bare integer, so no DocumentType entity is
 * loaded with it.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A document that affiliates submit, with its type and periodicity.
 */
@Entity
public class Documents implements Serializable {

    @Id
    @Column(name = "documentId")
    private Integer documentId;

    @Column(name = "documentTypeId")
    private Integer documentTypeId;

    @Column(name = "documentName")
    private String documentName;

    @Column(name = "documentFileExtension")
    private String documentFileExtension;

    @Column(name = "periodicity")
    private String periodicity;

    /**
     * A yes/no flag kept as raw text; nothing here converts it to a boolean, so callers compare
     * the stored string themselves, and a null column stays null.
     */
    @Column(name = "activeYesNo")
    private String activeYesNo;

    @Column(name = "performanceYesNo")
    private String performanceYesNo;

    /**
     * An Integer whose unit this class does not fix; it is null when the column is null, and
     * unboxing that to int throws a NullPointerException.
     */
    @Column(name = "complianceDeadlie")
    private Integer complianceDeadlie;

    @Column(name = "createdBy")
    private String createdBy;

    @Column(name = "created")
    private Date created;

    public Integer getDocumentId() {
        return documentId;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentFileExtension() {
        return documentFileExtension;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public String getActiveYesNo() {
        return activeYesNo;
    }

    public String getPerformanceYesNo() {
        return performanceYesNo;
    }

    public Integer getComplianceDeadlie() {
        return complianceDeadlie;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Date getCreated() {
        return created;
    }
}
