/*
 * Maps one row of a quarterly document table to a JPA entity. The row holds the document's
 * identity, period (quarter, month, year), affiliate, raw file bytes and type, and a group of
 * fields tracking submission, review, compliance and replacement. The mapping annotations sit on
 * the fields, so JPA reads and writes the fields directly and not through the getters and setters.
 * Those accessors only store and return values. The one derived value is getFile, which builds a
 * file name from the clock, a caller-supplied count and fileType.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * This class holds the data of Quarterly document stored.
 */
@Entity
public class QuarterlyDocument implements Serializable {

    /**
     * Primary key with no generation annotation, so the caller must assign documentId before the
     * entity is persisted.
     */
    @Column(name = "documentId")
    @Id
    private Integer documentId;

    /**
     * Wrapper types such as Integer let a NULL column load as null; changing a field to a
     * primitive like int would make loading a row with a NULL in that column fail.
     */
    @Column(name = "documentNameId")
    private Integer documentNameId;

    @Column(name = "quarter")
    private Integer quarter;

    @Column(name = "fileName")
    private String fileName;

    @Column(name = "fileType")
    private String fileType;

    @Column(name = "documentYear")
    private Integer documentYear;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    /**
     * The document's bytes sit in the same row, and basic fields load eagerly by default, so
     * loading the entity reads the whole file into memory.
     */
    @Column(name = "fileContent")
    private byte[] fileContent;

    @Column(name = "documentMonth")
    private Integer documentMonth;

    //quarterly reporting
    @Column(name = "quarterlyCutOffDate")
    private Date quarterlyCutOffDate;

    @Column(name = "quarterlySubmittedBy")
    private Integer quarterlySubmittedBy;

    @Column(name = "quarterlySubmittedDate")
    private Date quarterlySubmittedDate;

    @Column(name = "quarterlyReviewStatus")
    private String quarterlyReviewStatus;

    /**
     * Compliance status is numeric while review status is a String, so code comparing them must
     * use the representation each column really holds.
     */
    @Column(name = "quarterlyComplianceStatus")
    private Integer quarterlyComplianceStatus;

    @Column(name = "quarterlyUploadFileName")
    private String quarterlyUploadFileName;

    /**
     * The YesNo fields are plain Strings with no constraint in this mapping, so whatever value a
     * caller sets is stored as given.
     */
    @Column(name = "quarterlyReplacedDocumentYesNo")
    private String quarterlyReplacedDocumentYesNo;

    @Column(name = "quarterlyReplacedBy")
    private Integer quarterlyReplacedBy;

    @Column(name = "quarterlyReplacedDate")
    private Date quarterlyReplacedDate;

    @Column(name = "quarterlySubmittedOntimeYesNo")
    private String quarterlySubmittedOntimeYesNo;

    @Column(name = "quarterlyReviewedDate")
    private Date quarterlyReviewedDate;

    /**
     * The column name repeats the field's spelling "Reviewd", so renaming the field without
     * keeping this name would point the mapping at a different column.
     */
    @Column(name = "quarterlyReviewdBy")
    private Integer quarterlyReviewdBy;

    @Column(name = "quarterlyDocumentComment")
    private String quarterlyDocumentComment;

    /**
     * This extension is independent of fileType; getFile reads fileType, not this field.
     */
    @Column(name = "quarterlyUploadFileExtension")
    private String quarterlyUploadFileExtension;

    public Integer getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Integer getDocumentYear() {
        return documentYear;
    }

    public void setDocumentYear(Integer documentYear) {
        this.documentYear = documentYear;
    }

    public Integer getAffiliateId() {
        return affiliateId;
    }

    public void setAffiliateId(Integer affiliateId) {
        this.affiliateId = affiliateId;
    }

    /**
     * Returns the stored array itself, so writing into the returned array changes this entity's
     * content.
     */
    public byte[] getFileContent() {
        return fileContent;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array also
     * change this entity.
     */
    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public Integer getQuarter() {
        return quarter;
    }

    public void setQuarter(Integer quarter) {
        this.quarter = quarter;
    }

    /**
     * Builds a name from the current time in milliseconds, the count and fileType; e.g. at time
     * 1000 with count 3 and fileType "pdf" it returns "1000_3.pdf". A null fileType gives
     * "1000_3.null". Two calls in the same millisecond with the same count return the same name.
     * The result is not stored in any field.
     */
    public String getFile(int count) {
        return System.currentTimeMillis() + "_" + count + "." + getFileType();
    }

    public Integer getDocumentMonth() {
        return documentMonth;
    }

    public void setDocumentMonth(Integer documentMonth) {
        this.documentMonth = documentMonth;
    }

    public Date getQuarterlyCutOffDate() {
        return quarterlyCutOffDate;
    }

    public void setQuarterlyCutOffDate(Date quarterlyCutOffDate) {
        this.quarterlyCutOffDate = quarterlyCutOffDate;
    }

    public Integer getQuarterlySubmittedBy() {
        return quarterlySubmittedBy;
    }

    public void setQuarterlySubmittedBy(Integer quarterlySubmittedBy) {
        this.quarterlySubmittedBy = quarterlySubmittedBy;
    }

    public Date getQuarterlySubmittedDate() {
        return quarterlySubmittedDate;
    }

    public void setQuarterlySubmittedDate(Date quarterlySubmittedDate) {
        this.quarterlySubmittedDate = quarterlySubmittedDate;
    }

    public String getQuarterlyReviewStatus() {
        return quarterlyReviewStatus;
    }

    public void setQuarterlyReviewStatus(String quarterlyReviewStatus) {
        this.quarterlyReviewStatus = quarterlyReviewStatus;
    }

    public Integer getQuarterlyComplianceStatus() {
        return quarterlyComplianceStatus;
    }

    public void setQuarterlyComplianceStatus(Integer quarterlyComplianceStatus) {
        this.quarterlyComplianceStatus = quarterlyComplianceStatus;
    }

    public String getQuarterlyUploadFileName() {
        return quarterlyUploadFileName;
    }

    public void setQuarterlyUploadFileName(String quarterlyUploadFileName) {
        this.quarterlyUploadFileName = quarterlyUploadFileName;
    }

    public String getQuarterlyReplacedDocumentYesNo() {
        return quarterlyReplacedDocumentYesNo;
    }

    public void setQuarterlyReplacedDocumentYesNo(String quarterlyReplacedDocumentYesNo) {
        this.quarterlyReplacedDocumentYesNo = quarterlyReplacedDocumentYesNo;
    }

    public Integer getQuarterlyReplacedBy() {
        return quarterlyReplacedBy;
    }

    public void setQuarterlyReplacedBy(Integer quarterlyReplacedBy) {
        this.quarterlyReplacedBy = quarterlyReplacedBy;
    }

    public Date getQuarterlyReplacedDate() {
        return quarterlyReplacedDate;
    }

    public void setQuarterlyReplacedDate(Date quarterlyReplacedDate) {
        this.quarterlyReplacedDate = quarterlyReplacedDate;
    }

    public String getQuarterlySubmittedOntimeYesNo() {
        return quarterlySubmittedOntimeYesNo;
    }

    public void setQuarterlySubmittedOntimeYesNo(String quarterlySubmittedOntimeYesNo) {
        this.quarterlySubmittedOntimeYesNo = quarterlySubmittedOntimeYesNo;
    }

    public Date getQuarterlyReviewedDate() {
        return quarterlyReviewedDate;
    }

    public void setQuarterlyReviewedDate(Date quarterlyReviewedDate) {
        this.quarterlyReviewedDate = quarterlyReviewedDate;
    }

    public Integer getQuarterlyReviewdBy() {
        return quarterlyReviewdBy;
    }

    public void setQuarterlyReviewdBy(Integer quarterlyReviewdBy) {
        this.quarterlyReviewdBy = quarterlyReviewdBy;
    }

    public String getQuarterlyDocumentComment() {
        return quarterlyDocumentComment;
    }

    public void setQuarterlyDocumentComment(String quarterlyDocumentComment) {
        this.quarterlyDocumentComment = quarterlyDocumentComment;
    }

    public Integer getDocumentNameId() {
        return documentNameId;
    }

    public void setDocumentNameId(Integer documentNameId) {
        this.documentNameId = documentNameId;
    }

    public String getQuarterlyUploadFileExtension() {
        return quarterlyUploadFileExtension;
    }

    public void setQuarterlyUploadFileExtension(String quarterlyUploadFileExtension) {
        this.quarterlyUploadFileExtension = quarterlyUploadFileExtension;
    }

}
