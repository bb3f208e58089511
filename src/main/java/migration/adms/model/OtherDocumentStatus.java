/*
 * Maps one "other" upload into a JPA entity read through getters only: the bytes, who submitted
 * them and when, and the extension. Unlike the other upload entities, it maps no documentId or
 * period column, so a row is identified only by its id and affiliate. getFile joins the current
 * millisecond clock, a count and the extension into a name.
 */
package migration.adms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An "other" compliance document with its uploaded file.
 */
@Entity
public class OtherDocumentStatus implements Serializable {

    @Id
    @Column(name = "id")
    private Integer id;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "otherUploadFile")
    private byte[] otherUploadFile;

    @Column(name = "otherSubmittedBy")
    private Integer otherSubmittedBy;

    @Column(name = "otherSubmittedDate")
    private Date otherSubmittedDate;

    @Column(name = "otherUploadedFileExtension")
    private String otherUploadedFileExtension;

    public Integer getId() {
        return id;
    }

    public Integer getAffiliateId() {
        return affiliateId;
    }

    /**
     * Returns this entity's own array, not a copy, so writing into it changes the entity's state.
     */
    public byte[] getOtherUploadFile() {
        return otherUploadFile;
    }

    public Integer getOtherSubmittedBy() {
        return otherSubmittedBy;
    }

    public Date getOtherSubmittedDate() {
        return otherSubmittedDate;
    }

    public String getOtherUploadedFileExtension() {
        return otherUploadedFileExtension;
    }

    /**
     * Current time in milliseconds, the count and the extension, e.g. "1700000000000_3.pdf".
     */
    public String getFile(int count) {
        // The long is joined as text because the next operand is a String. A null extension ends
        // the name in ".null", and equal counts within one millisecond give equal names.
        return System.currentTimeMillis() + "_" + count + "." + otherUploadedFileExtension;
    }
}
