/*
 * Maps one state row, an integer id and its name, into a JPA entity read through getters only.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A state.
 */
@Entity
public class State implements Serializable {

    @Id
    @Column(name = "stateId")
    private Integer stateId;

    @Column(name = "stateName")
    private String stateName;

    public Integer getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
