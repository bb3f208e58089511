/*
 * Maps one yearly organisation document submission into a JPA entity read through getters only. A
 * row holds the document and affiliate ids, the year, the uploaded bytes in content with a
 * separate extension, and the cut-off, submission, review and replacement details. The provider
 * fills the fields through field access, and the ids are bare integers, so no related entity is
 * loaded. getFile joins the current millisecond clock, a count and the stored extension into a
 * name for writing content out.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A performance organisation (SNDNS) document with its uploaded file.
 */
@Entity
public class PerformanceOrgSndnsDocumentStatus implements Serializable {

    @Id
    @Column(name = "performanceOSID")
    private Integer performanceOSID;

    @Column(name = "documentId")
    private Integer documentId;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "documentYear")
    private Integer documentYear;

    /**
     * The bytes are held here, while their extension is kept apart in
     * performanceOrgDocUploadFileExtension and used only by getFile.
     */
    @Column(name = "content")
    private byte[] content;

    @Column(name = "performanceOrgDocCutoffDate")
    private Date performanceOrgDocCutoffDate;

    @Column(name = "performanceOrgDocSubmittedBy")
    private Integer performanceOrgDocSubmittedBy;

    @Column(name = "performanceOrgDocSubmittedDate")
    private Date performanceOrgDocSubmittedDate;

    /**
     * A yes/no flag kept as text; callers compare the stored string, and a null column stays null.
     */
    @Column(name = "performanceOrgDocSubmittedOntimeYesNo")
    private String performanceOrgDocSubmittedOntimeYesNo;

    @Column(name = "performanceOrgDocReviewedDate")
    private Date performanceOrgDocReviewedDate;

    @Column(name = "performanceOrgDocReviewedBy")
    private Integer performanceOrgDocReviewedBy;

    @Column(name = "performanceOrgDocUploadFileExtension")
    private String performanceOrgDocUploadFileExtension;

    @Column(name = "performanceOrgDocDocumentComment")
    private String performanceOrgDocDocumentComment;

    /**
     * Replacement is recorded in this text flag plus an integer id and a date in the next two
     * columns; nothing in this class keeps the three consistent.
     */
    @Column(name = "performanceOrgDocReplacedDocumentYesNo")
    private String performanceOrgDocReplacedDocumentYesNo;

    @Column(name = "performanceOrgDocReplacedBy")
    private Integer performanceOrgDocReplacedBy;

    @Column(name = "performanceOrgDocReplacedDate")
    private Date performanceOrgDocReplacedDate;

    public Integer getPerformanceOSID() {
        return performanceOSID;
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

    public Date getPerformanceOrgDocCutoffDate() {
        return performanceOrgDocCutoffDate;
    }

    public Integer getPerformanceOrgDocSubmittedBy() {
        return performanceOrgDocSubmittedBy;
    }

    public Date getPerformanceOrgDocSubmittedDate() {
        return performanceOrgDocSubmittedDate;
    }

    public String getPerformanceOrgDocSubmittedOntimeYesNo() {
        return performanceOrgDocSubmittedOntimeYesNo;
    }

    public Date getPerformanceOrgDocReviewedDate() {
        return performanceOrgDocReviewedDate;
    }

    public Integer getPerformanceOrgDocReviewedBy() {
        return performanceOrgDocReviewedBy;
    }

    public String getPerformanceOrgDocUploadFileExtension() {
        return performanceOrgDocUploadFileExtension;
    }

    public String getPerformanceOrgDocDocumentComment() {
        return performanceOrgDocDocumentComment;
    }

    public String getPerformanceOrgDocReplacedDocumentYesNo() {
        return performanceOrgDocReplacedDocumentYesNo;
    }

    public Integer getPerformanceOrgDocReplacedBy() {
        return performanceOrgDocReplacedBy;
    }

    public Date getPerformanceOrgDocReplacedDate() {
        return performanceOrgDocReplacedDate;
    }

    /**
     * Current time in milliseconds, the count and the extension, e.g. "1700000000000_3.pdf".
     */
    public String getFile(int count) {
        // The long is joined as text because the next operand is a String. For count 2 and
        // extension "xlsx" the name ends "_2.xlsx"; a null extension ends it in ".null", a stored
        // ".pdf" gives a double dot, and equal counts within one millisecond give equal names.
        return System.currentTimeMillis() + "_" + count + "." + performanceOrgDocUploadFileExtension;
    }
}
