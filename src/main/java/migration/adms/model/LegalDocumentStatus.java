/*
 * Maps one stored legal document submission into a JPA entity read through getters only: the
 * uploaded bytes and their extension, who submitted it and when, the on-time flag, the review date
 * and status, and a comment. getFile builds a fresh name for writing the upload out by joining the
 * current millisecond clock, a caller-supplied count and the stored extension.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A legal document with its uploaded file. Its columns carry quarterly names.
 */
@Entity
public class LegalDocumentStatus implements Serializable {

    @Id
    @Column(name = "legalDId")
    private Integer legalDId;

    @Column(name = "documentId")
    private Integer documentId;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "quarterlyUploadFile")
    private byte[] quarterlyUploadFile;

    @Column(name = "quarterlySubmittedBy")
    private Integer quarterlySubmittedBy;

    @Column(name = "quarterlySubmittedDate")
    private Date quarterlySubmittedDate;

    @Column(name = "quarterlySubmittedOntimeYesNo")
    private String quarterlySubmittedOntimeYesNo;

    @Column(name = "quarterlyReviewedDate")
    private Date quarterlyReviewedDate;

    @Column(name = "quarterlyReviewStatus")
    private String quarterlyReviewStatus;

    @Column(name = "quarterlyUploadFileExtension")
    private String quarterlyUploadFileExtension;

    @Column(name = "quarterlyDocumentComment")
    private String quarterlyDocumentComment;

    public Integer getLegalDId() {
        return legalDId;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public Integer getAffiliateId() {
        return affiliateId;
    }

    /**
     * Returns this entity's own array, not a copy, so writing into it changes the entity's state.
     */
    public byte[] getQuarterlyUploadFile() {
        return quarterlyUploadFile;
    }

    public Integer getQuarterlySubmittedBy() {
        return quarterlySubmittedBy;
    }

    public Date getQuarterlySubmittedDate() {
        return quarterlySubmittedDate;
    }

    public String getQuarterlySubmittedOntimeYesNo() {
        return quarterlySubmittedOntimeYesNo;
    }

    public Date getQuarterlyReviewedDate() {
        return quarterlyReviewedDate;
    }

    public String getQuarterlyReviewStatus() {
        return quarterlyReviewStatus;
    }

    public String getQuarterlyUploadFileExtension() {
        return quarterlyUploadFileExtension;
    }

    public String getQuarterlyDocumentComment() {
        return quarterlyDocumentComment;
    }

    /**
     * Current time in milliseconds, the count and the extension, e.g. "1700000000000_3.pdf".
     */
    public String getFile(int count) {
        // The long from currentTimeMillis is joined as text because the next operand is a String,
        // so no numeric addition happens. A null extension gives a name ending "_0.null" for count
        // 0, and a stored ".pdf" gives a double dot. Two calls in the same millisecond with the
        // same count return equal names.
        return System.currentTimeMillis() + "_" + count + "." + quarterlyUploadFileExtension;
    }
}
