/*
 * Maps one row of the document type lookup, an integer id and its text label, into a JPA entity
 * read through getters only.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A document type.
 */
@Entity
public class DocumentType implements Serializable {

    @Id
    @Column(name = "documentTypeId")
    private Integer documentTypeId;

    @Column(name = "documentType")
    private String documentType;

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentType() {
        return documentType;
    }
}
