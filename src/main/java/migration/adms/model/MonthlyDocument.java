/*
 * Maps one monthly report submission into a JPA entity read through getters only. Each row carries
 * the document and affiliate ids, the month and year, the uploaded bytes with their extension, and
 * the submission, review, compliance and replacement details. The provider fills the fields
 * through field access; the ids are bare integers, so no related entity is loaded. getFile joins
 * the current millisecond clock, a caller-supplied count and the stored extension into a name for
 * writing the upload out.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A monthly report document with its uploaded file.
 */
@Entity
public class MonthlyDocument implements Serializable {

    @Id
    @Column(name = "monthlyDocumentId")
    private Integer monthlyDocumentId;

    @Column(name = "documentId")
    private Integer documentId;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "documentMonth")
    private Integer documentMonth;

    @Column(name = "documentYear")
    private Integer documentYear;

    @Column(name = "uploadedFile")
    private byte[] uploadedFile;

    @Column(name = "monthlyCutOffDate")
    private Date monthlyCutOffDate;

    @Column(name = "monthlySubmittedBy")
    private Integer monthlySubmittedBy;

    @Column(name = "monthlySubmittedDate")
    private Date monthlySubmittedDate;

    /**
     * A yes/no flag kept as text; callers compare the stored string, and a null column stays null.
     */
    @Column(name = "monthlySubmittedOntimeYesNo")
    private String monthlySubmittedOntimeYesNo;

    @Column(name = "monthlyReviewdDate")
    private Date monthlyReviewdDate;

    @Column(name = "monthlyReviewedBy")
    private Integer monthlyReviewedBy;

    @Column(name = "monthlyReviewStatus")
    private String monthlyReviewStatus;

    /**
     * An Integer here, while the AffiliateComplianceStatus entities hold complianceStatus as a
     * String, so values from the two cannot be compared without a conversion.
     */
    @Column(name = "monthlyComplianceStatus")
    private Integer monthlyComplianceStatus;

    @Column(name = "monthlyUploadFileExtension")
    private String monthlyUploadFileExtension;

    @Column(name = "monthlyDocumentComment")
    private String monthlyDocumentComment;

    /**
     * Replacement is recorded in three separate columns: this text flag, an integer id in
     * monthlyReplacedBy and a date. Nothing in this class keeps the three consistent with each
     * other.
     */
    @Column(name = "monthlyReplacedDocumentYesNo")
    private String monthlyReplacedDocumentYesNo;

    @Column(name = "monthlyReplacedBy")
    private Integer monthlyReplacedBy;

    @Column(name = "monthlyReplacedDate")
    private Date monthlyReplacedDate;

    public Integer getMonthlyDocumentId() {
        return monthlyDocumentId;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public Integer getAffiliateId() {
        return affiliateId;
    }

    public Integer getDocumentMonth() {
        return documentMonth;
    }

    public Integer getDocumentYear() {
        return documentYear;
    }

    /**
     * Returns this entity's own array, not a copy, so writing into it changes the entity's state.
     */
    public byte[] getUploadedFile() {
        return uploadedFile;
    }

    public Date getMonthlyCutOffDate() {
        return monthlyCutOffDate;
    }

    public Integer getMonthlySubmittedBy() {
        return monthlySubmittedBy;
    }

    public Date getMonthlySubmittedDate() {
        return monthlySubmittedDate;
    }

    public String getMonthlySubmittedOntimeYesNo() {
        return monthlySubmittedOntimeYesNo;
    }

    public Date getMonthlyReviewdDate() {
        return monthlyReviewdDate;
    }

    public Integer getMonthlyReviewedBy() {
        return monthlyReviewedBy;
    }

    public String getMonthlyReviewStatus() {
        return monthlyReviewStatus;
    }

    public Integer getMonthlyComplianceStatus() {
        return monthlyComplianceStatus;
    }

    public String getMonthlyUploadFileExtension() {
        return monthlyUploadFileExtension;
    }

    public String getMonthlyDocumentComment() {
        return monthlyDocumentComment;
    }

    public String getMonthlyReplacedDocumentYesNo() {
        return monthlyReplacedDocumentYesNo;
    }

    public Integer getMonthlyReplacedBy() {
        return monthlyReplacedBy;
    }

    public Date getMonthlyReplacedDate() {
        return monthlyReplacedDate;
    }

    /**
     * Current time in milliseconds, the count and the extension, e.g. "1700000000000_3.pdf".
     */
    public String getFile(int count) {
        // The long is joined as text because the next operand is a String. A null extension yields
        // a name ending ".null", and a stored ".pdf" gives a double dot. Names differ between
        // calls only when the millisecond or the count differs.
        return System.currentTimeMillis() + "_" + count + "." + monthlyUploadFileExtension;
    }
}
