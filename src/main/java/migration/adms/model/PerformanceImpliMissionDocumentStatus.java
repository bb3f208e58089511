/*
 * Maps one yearly implementation mission submission into a JPA entity read through getters only. A
 * row holds the document and affiliate ids, the year, the uploaded bytes in content with a
 * separate extension column, and the cut-off, submission, review and replacement details. The
 * provider fills the fields through field access; the ids are bare integers, so no related entity
 * is loaded. getFile joins the current millisecond clock, a caller-supplied count and the stored
 * extension into a name for writing content out.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A performance implementation mission document with its uploaded file.
 */
@Entity
public class PerformanceImpliMissionDocumentStatus implements Serializable {

    @Id
    @Column(name = "performanceIMID")
    private Integer performanceIMID;

    @Column(name = "documentId")
    private Integer documentId;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "documentYear")
    private Integer documentYear;

    /**
     * The bytes live in a column named content rather than an upload-file name, while their
     * extension is kept in performanceImpliMissionFileExtension.
     */
    @Column(name = "content")
    private byte[] content;

    @Column(name = "performanceImpliMissionCutOffDate")
    private Date performanceImpliMissionCutOffDate;

    @Column(name = "performanceImpliMissionSubmittedBy")
    private Integer performanceImpliMissionSubmittedBy;

    @Column(name = "performanceImpliMissionSubmittedDate")
    private Date performanceImpliMissionSubmittedDate;

    /**
     * A yes/no flag kept as text; callers compare the stored string, and a null column stays null.
     */
    @Column(name = "performanceImpliMissionSubmittedOntimeYesNo")
    private String performanceImpliMissionSubmittedOntimeYesNo;

    @Column(name = "performanceImpliMissionRevewedDate")
    private Date performanceImpliMissionRevewedDate;

    @Column(name = "performanceImpliMissionReviewdBy")
    private Integer performanceImpliMissionReviewdBy;

    @Column(name = "performanceImpliMissionFileExtension")
    private String performanceImpliMissionFileExtension;

    @Column(name = "performanceImpliMissionDocumentComment")
    private String performanceImpliMissionDocumentComment;

    /**
     * Replacement is recorded in this text flag plus an integer id and a date in the next two
     * columns; nothing in this class keeps the three consistent.
     */
    @Column(name = "performanceImpliMissionReplacedDocumentYesNo")
    private String performanceImpliMissionReplacedDocumentYesNo;

    @Column(name = "performanceImpliMissionReplacedBy")
    private Integer performanceImpliMissionReplacedBy;

    @Column(name = "performanceImpliMissionReplacedDate")
    private Date performanceImpliMissionReplacedDate;

    public Integer getPerformanceIMID() {
        return performanceIMID;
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

    public Date getPerformanceImpliMissionCutOffDate() {
        return performanceImpliMissionCutOffDate;
    }

    public Integer getPerformanceImpliMissionSubmittedBy() {
        return performanceImpliMissionSubmittedBy;
    }

    public Date getPerformanceImpliMissionSubmittedDate() {
        return performanceImpliMissionSubmittedDate;
    }

    public String getPerformanceImpliMissionSubmittedOntimeYesNo() {
        return performanceImpliMissionSubmittedOntimeYesNo;
    }

    public Date getPerformanceImpliMissionRevewedDate() {
        return performanceImpliMissionRevewedDate;
    }

    public Integer getPerformanceImpliMissionReviewdBy() {
        return performanceImpliMissionReviewdBy;
    }

    public String getPerformanceImpliMissionFileExtension() {
        return performanceImpliMissionFileExtension;
    }

    public String getPerformanceImpliMissionDocumentComment() {
        return performanceImpliMissionDocumentComment;
    }

    public String getPerformanceImpliMissionReplacedDocumentYesNo() {
        return performanceImpliMissionReplacedDocumentYesNo;
    }

    public Integer getPerformanceImpliMissionReplacedBy() {
        return performanceImpliMissionReplacedBy;
    }

    public Date getPerformanceImpliMissionReplacedDate() {
        return performanceImpliMissionReplacedDate;
    }

    /**
     * Current time in milliseconds, the count and the extension, e.g. "1700000000000_3.pdf".
     */
    public String getFile(int count) {
        // The long is joined as text because the next operand is a String, so no numeric addition
        // happens. For count 0 and extension "docx" the name ends "_0.docx"; a null extension ends
        // it in ".null", and a stored ".pdf" gives a double dot. Equal counts in the same
        // millisecond give equal names.
        return System.currentTimeMillis() + "_" + count + "." + performanceImpliMissionFileExtension;
    }
}
