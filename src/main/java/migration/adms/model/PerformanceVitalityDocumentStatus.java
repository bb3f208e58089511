/*
 * Maps one yearly vitality document submission into a JPA entity read through getters only. A row
 * holds the document and affiliate ids, the year, the uploaded bytes in content with a separate
 * extension, and the cut-off, submission, review and replacement details. The provider fills the
 * fields through field access; the ids are bare integers, so no related entity is loaded. getFile
 * joins the current millisecond clock, a count and the stored extension into a name.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A performance vitality document with its uploaded file.
 */
@Entity
public class PerformanceVitalityDocumentStatus implements Serializable {

    @Id
    @Column(name = "performanceVID")
    private Integer performanceVID;

    @Column(name = "documentId")
    private Integer documentId;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "documentYear")
    private Integer documentYear;

    @Column(name = "content")
    private byte[] content;

    @Column(name = "performanceVitalityCutOffDate")
    private Date performanceVitalityCutOffDate;

    @Column(name = "performanceVitalitySubmittedBy")
    private Integer performanceVitalitySubmittedBy;

    @Column(name = "performanceVitalitySubmittedDate")
    private Date performanceVitalitySubmittedDate;

    /**
     * Unlike the other performance entities, this flag's column is
     * performanceVitalitySubmittedYesNo, with no Ontime in its name; it is still raw text that
     * callers compare themselves, and a null column stays null.
     */
    @Column(name = "performanceVitalitySubmittedYesNo")
    private String performanceVitalitySubmittedYesNo;

    @Column(name = "performanceVitalityReviewedDate")
    private Date performanceVitalityReviewedDate;

    @Column(name = "performanceVitalityReviewedBy")
    private Integer performanceVitalityReviewedBy;

    @Column(name = "performanceVitalityUploadFileExtension")
    private String performanceVitalityUploadFileExtension;

    @Column(name = "performanceVitalityDocumentComment")
    private String performanceVitalityDocumentComment;

    /**
     * Replacement is recorded in this text flag plus an integer id and a date in the next two
     * columns; nothing in this class keeps the three consistent.
     */
    @Column(name = "performanceVitalityReplacedDocumentYesNo")
    private String performanceVitalityReplacedDocumentYesNo;

    @Column(name = "performanceVitalityReplacedBy")
    private Integer performanceVitalityReplacedBy;

    @Column(name = "performanceVitalityReplacedDate")
    private Date performanceVitalityReplacedDate;

    public Integer getPerformanceVID() {
        return performanceVID;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public Integer getAffiliateId() {
        return affiliateId;
    }

    public Integer getDocumentYear() {
        return documentYear;
    }

    /**
     * Returns this entity's own array, not a copy, so writing into it changes the entity's state.
     */
    public byte[] getContent() {
        return content;
    }

    public Date getPerformanceVitalityCutOffDate() {
        return performanceVitalityCutOffDate;
    }

    public Integer getPerformanceVitalitySubmittedBy() {
        return performanceVitalitySubmittedBy;
    }

    public Date getPerformanceVitalitySubmittedDate() {
        return performanceVitalitySubmittedDate;
    }

    public String getPerformanceVitalitySubmittedYesNo() {
        return performanceVitalitySubmittedYesNo;
    }

    public Date getPerformanceVitalityReviewedDate() {
        return performanceVitalityReviewedDate;
    }

    public Integer getPerformanceVitalityReviewedBy() {
        return performanceVitalityReviewedBy;
    }

    public String getPerformanceVitalityUploadFileExtension() {
        return performanceVitalityUploadFileExtension;
    }

    public String getPerformanceVitalityDocumentComment() {
        return performanceVitalityDocumentComment;
    }

    public String getPerformanceVitalityReplacedDocumentYesNo() {
        return performanceVitalityReplacedDocumentYesNo;
    }

    public Integer getPerformanceVitalityReplacedBy() {
        return performanceVitalityReplacedBy;
    }

    public Date getPerformanceVitalityReplacedDate() {
        return performanceVitalityReplacedDate;
    }

    /**
     * Current time in milliseconds, the count and the extension, e.g. "1700000000000_3.pdf".
     */
    public String getFile(int count) {
        // The long is joined as text because the next operand is a String. A null extension ends
        // the name in ".null", a stored ".pdf" gives a double dot, and equal counts within one
        // millisecond give equal names.
        return System.currentTimeMillis() + "_" + count + "." + performanceVitalityUploadFileExtension;
    }
}
