/*
 * Maps one yearly "other" performance document submission into a JPA entity read through getters
 * only. A row holds the document and affiliate ids, the year, the uploaded bytes in content with a
 * separate extension, and the cut-off, submission, review and replacement details. The provider
 * fills the fields through field access; the ids are bare integers, so no related entity is
 * loaded. getFile joins the current millisecond clock, a count and the stored extension into a
 * name.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An "other" performance document with its uploaded file.
 */
@Entity
public class PerformanceOtherDocument implements Serializable {

    @Id
    @Column(name = "performanceOTID")
    private Integer performanceOTID;

    @Column(name = "documentId")
    private Integer documentId;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "documentYear")
    private Integer documentYear;

    @Column(name = "content")
    private byte[] content;

    @Column(name = "performanceOtherCutOffDate")
    private Date performanceOtherCutOffDate;

    @Column(name = "performanceOtherSubmittedBy")
    private Integer performanceOtherSubmittedBy;

    @Column(name = "performanceOtherSubmittedDate")
    private Date performanceOtherSubmittedDate;

    /**
     * A yes/no flag kept as text; callers compare the stored string, and a null column stays null.
     */
    @Column(name = "performanceOtherOntimeYesNo")
    private String performanceOtherOntimeYesNo;

    @Column(name = "performanceOtherReviewedDate")
    private Date performanceOtherReviewedDate;

    @Column(name = "performanceOtherReviewdBy")
    private Integer performanceOtherReviewdBy;

    @Column(name = "performanceOtherUploadedFileExtension")
    private String performanceOtherUploadedFileExtension;

    @Column(name = "performanceOtherOtherDocumentComment")
    private String performanceOtherOtherDocumentComment;

    /**
     * Replacement is recorded in this text flag plus an integer id and a date in the next two
     * columns; nothing in this class keeps the three consistent.
     */
    @Column(name = "performanceOtherReplacedDocumentYesNo")
    private String performanceOtherReplacedDocumentYesNo;

    @Column(name = "performanceOtherReplacedBy")
    private Integer performanceOtherReplacedBy;

    @Column(name = "performanceOtherReplacedDate")
    private Date performanceOtherReplacedDate;

    public Integer getPerformanceOTID() {
        return performanceOTID;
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

    public Date getPerformanceOtherCutOffDate() {
        return performanceOtherCutOffDate;
    }

    public Integer getPerformanceOtherSubmittedBy() {
        return performanceOtherSubmittedBy;
    }

    public Date getPerformanceOtherSubmittedDate() {
        return performanceOtherSubmittedDate;
    }

    public String getPerformanceOtherOntimeYesNo() {
        return performanceOtherOntimeYesNo;
    }

    public Date getPerformanceOtherReviewedDate() {
        return performanceOtherReviewedDate;
    }

    public Integer getPerformanceOtherReviewdBy() {
        return performanceOtherReviewdBy;
    }

    public String getPerformanceOtherUploadedFileExtension() {
        return performanceOtherUploadedFileExtension;
    }

    public String getPerformanceOtherOtherDocumentComment() {
        return performanceOtherOtherDocumentComment;
    }

    public String getPerformanceOtherReplacedDocumentYesNo() {
        return performanceOtherReplacedDocumentYesNo;
    }

    public Integer getPerformanceOtherReplacedBy() {
        return performanceOtherReplacedBy;
    }

    public Date getPerformanceOtherReplacedDate() {
        return performanceOtherReplacedDate;
    }

    /**
     * Current time in milliseconds, the count and the extension, e.g. "1700000000000_3.pdf".
     */
    public String getFile(int count) {
        // The long is joined as text because the next operand is a String, so no numeric addition
        // happens. A null extension ends the name in ".null", a stored ".pdf" gives a double dot,
        // and two calls with the same count in one millisecond return equal names.
        return System.currentTimeMillis() + "_" + count + "." + performanceOtherUploadedFileExtension;
    }
}
