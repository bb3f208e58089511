/*
 * Maps one status flag row, an integer id and its text value, into a JPA entity read through
 * getters only.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A status flag.
 */
@Entity
public class StatusFlag implements Serializable {

    @Id
    @Column(name = "statusFlagId")
    private Integer statusFlagId;

    @Column(name = "statusFlag")
    private String statusFlag;

    public Integer getStatusFlagId() {
        return statusFlagId;
    }

    public String getStatusFlag() {
        return statusFlag;
    }
}
