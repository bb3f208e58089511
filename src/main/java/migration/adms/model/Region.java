/*
 * Maps one region row, an integer id and its name, into a JPA entity read through getters only.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A region.
 */
@Entity
public class Region implements Serializable {

    @Id
    @Column(name = "regionId")
    private Integer regionId;

    @Column(name = "regionName")
    private String regionName;

    public Integer getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }
}
