/*
 * Maps one row of a current-status lookup, an integer id and its text label, into a JPA entity
 * read through getters only.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A current status.
 */
@Entity
public class CurrentStatus implements Serializable {

    @Id
    @Column(name = "currentStatusId")
    private Integer currentStatusId;

    @Column(name = "currentStatus")
    private String currentStatus;

    public Integer getCurrentStatusId() {
        return currentStatusId;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }
}
