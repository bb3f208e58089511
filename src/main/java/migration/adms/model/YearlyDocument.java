/*
 * Maps one row of a yearly document table to a JPA entity. The row holds a surrogate key, the
 * document id, year and month, affiliate, raw file bytes, and fields tracking yearly submission,
 * review, compliance and replacement. Annotations on the fields make JPA use field access, so the
 * getters and setters are plain accessors that JPA does not call for mapping. The only computed
 * value is getFile, which derives a file name from the clock, a count and
 * yearlyUploadedFileExtension.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class YearlyDocument implements Serializable {

    /**
     * Primary key with no generation annotation, so the caller must set yearlyDId before
     * persisting; being a Long, it also loads as null from a NULL key.
     */
    @Id
    @Column(name = "yearlyDId")
    private Long yearlyDId;

    /**
     * documentId is an ordinary column here, so this mapping does not stop several yearly rows
     * from sharing one documentId.
     */
    @Column(name = "documentId")
    private Integer documentId;

    @Column(name = "yearlyUploadFileName")
    private String yearlyUploadFileName;

    @Column(name = "yearlyUploadFileExtension")
    private String yearlyUploadFileExtension;

    @Column(name = "documentYear")
    private Integer documentYear;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    /**
     * Bytes are kept in the row and loaded with it by default, so each loaded entity carries the
     * whole file in memory.
     */
    @Column(name = "fileContent")
    private byte[] fileContent;

    @Column(name = "documentMonth")
    private Integer documentMonth;

    //yearlyReporting
    @Column(name = "yearlyCutOffDate")
    private Date yearlyCutOffDate;


    @Column(name = "yearlySubmittedBy")
    private Integer yearlySubmittedBy;

    @Column(name = "yearlySubmittedDate")
    private Date yearlySubmittedDate;

    /**
     * The YesNo flags are unconstrained Strings in this mapping, so any value a caller sets is
     * written as given.
     */
    @Column(name = "yearlySubmittedOnTimeYesNo")
    private String yearlySubmittedOnTimeYesNo;

    @Column(name = "yearlyReviewDate")
    private Date yearlyReviewDate;

    @Column(name = "yearlyReviewedBy")
    private Integer yearlyReviewedBy;

    @Column(name = "yearlyReviewStatus")
    private String yearlyReviewStatus;

    @Column(name = "yearlyComplianceStatus")
    private Integer yearlyComplianceStatus;

    /**
     * A second name column alongside yearlyUploadFileName; the two are stored separately and
     * setting one does not change the other.
     */
    @Column(name = "yearlyUploadedFileName")
    private String yearlyUploadedFileName;

    @Column(name = "yearlyDocumentComment")
    private String yearlyDocumentComment;

    /**
     * This column name starts with a capital letter unlike the field, so the exact column name
     * must be kept if the field is renamed.
     */
    @Column(name = "YearlyReplacedDocumentYesNo")
    private String yearlyReplacedDocumentYesNo;

    @Column(name = "yearlyReplacedBy")
    private Integer yearlyReplacedBy;

    @Column(name = "yearlyReplacedDate")
    private Date yearlyReplacedDate;

    /**
     * getFile reads this extension, not yearlyUploadFileExtension, so a row with only the other
     * extension set yields a name ending in ".null".
     */
    @Column(name = "yearlyUploadedFileExtension")
    private String yearlyUploadedFileExtension;



    public Integer getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }


    public Long getYearlyDId() {
        return yearlyDId;
    }

    public void setYearlyDId(Long yearlyDId) {
        this.yearlyDId = yearlyDId;
    }

    public String getYearlyUploadFileName() {
        return yearlyUploadFileName;
    }

    public void setYearlyUploadFileName(String yearlyUploadFileName) {
        this.yearlyUploadFileName = yearlyUploadFileName;
    }

    public String getYearlyUploadFileExtension() {
        return yearlyUploadFileExtension;
    }

    public void setYearlyUploadFileExtension(String yearlyUploadFileExtension) {
        this.yearlyUploadFileExtension = yearlyUploadFileExtension;
    }

    public Integer getDocumentMonth() {
        return documentMonth;
    }

    public void setDocumentMonth(Integer documentMonth) {
        this.documentMonth = documentMonth;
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
     * Returns the stored array without copying, so writing into it changes this entity's content.
     */
    public byte[] getFileContent() {
        return fileContent;
    }

    /**
     * Stores the caller's array reference, so the caller's later edits to that array show up in
     * this entity.
     */
    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public Date getYearlyCutOffDate() {
        return yearlyCutOffDate;
    }

    public void setYearlyCutOffDate(Date yearlyCutOffDate) {
        this.yearlyCutOffDate = yearlyCutOffDate;
    }

    public Integer getYearlySubmittedBy() {
        return yearlySubmittedBy;
    }

    public void setYearlySubmittedBy(Integer yearlySubmittedBy) {
        this.yearlySubmittedBy = yearlySubmittedBy;
    }

    public Date getYearlySubmittedDate() {
        return yearlySubmittedDate;
    }

    public void setYearlySubmittedDate(Date yearlySubmittedDate) {
        this.yearlySubmittedDate = yearlySubmittedDate;
    }

    public String getYearlySubmittedOnTimeYesNo() {
        return yearlySubmittedOnTimeYesNo;
    }

    public void setYearlySubmittedOnTimeYesNo(String yearlySubmittedOnTimeYesNo) {
        this.yearlySubmittedOnTimeYesNo = yearlySubmittedOnTimeYesNo;
    }

    public Date getYearlyReviewDate() {
        return yearlyReviewDate;
    }

    public void setYearlyReviewDate(Date yearlyReviewDate) {
        this.yearlyReviewDate = yearlyReviewDate;
    }

    public Integer getYearlyReviewedBy() {
        return yearlyReviewedBy;
    }

    public void setYearlyReviewedBy(Integer yearlyReviewedBy) {
        this.yearlyReviewedBy = yearlyReviewedBy;
    }

    public String getYearlyReviewStatus() {
        return yearlyReviewStatus;
    }

    public void setYearlyReviewStatus(String yearlyReviewStatus) {
        this.yearlyReviewStatus = yearlyReviewStatus;
    }

    public Integer getYearlyComplianceStatus() {
        return yearlyComplianceStatus;
    }

    public void setYearlyComplianceStatus(Integer yearlyComplianceStatus) {
        this.yearlyComplianceStatus = yearlyComplianceStatus;
    }

    public String getYearlyUploadedFileName() {
        return yearlyUploadedFileName;
    }

    public void setYearlyUploadedFileName(String yearlyUploadedFileName) {
        this.yearlyUploadedFileName = yearlyUploadedFileName;
    }

    public String getYearlyDocumentComment() {
        return yearlyDocumentComment;
    }

    public void setYearlyDocumentComment(String yearlyDocumentComment) {
        this.yearlyDocumentComment = yearlyDocumentComment;
    }

    public String getYearlyReplacedDocumentYesNo() {
        return yearlyReplacedDocumentYesNo;
    }

    public void setYearlyReplacedDocumentYesNo(String yearlyReplacedDocumentYesNo) {
        this.yearlyReplacedDocumentYesNo = yearlyReplacedDocumentYesNo;
    }

    public Integer getYearlyReplacedBy() {
        return yearlyReplacedBy;
    }

    public void setYearlyReplacedBy(Integer yearlyReplacedBy) {
        this.yearlyReplacedBy = yearlyReplacedBy;
    }

    public Date getYearlyReplacedDate() {
        return yearlyReplacedDate;
    }

    public void setYearlyReplacedDate(Date yearlyReplacedDate) {
        this.yearlyReplacedDate = yearlyReplacedDate;
    }

    public String getYearlyUploadedFileExtension() {
        return yearlyUploadedFileExtension;
    }

    public void setYearlyUploadedFileExtension(String yearlyUploadedFileExtension) {
        this.yearlyUploadedFileExtension = yearlyUploadedFileExtension;
    }

    /**
     * Joins the current millisecond time, the count and yearlyUploadedFileExtension; e.g. at time
     * 1000 with count 2 and extension "xlsx" it returns "1000_2.xlsx". Repeated calls within one
     * millisecond with the same count return the same name.
     */
    public String getFile(int count) {
        return System.currentTimeMillis() + "_" + count + "." + yearlyUploadedFileExtension;
    }
}
