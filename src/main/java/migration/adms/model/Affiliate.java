/*
 * Maps one affiliate row into a JPA entity whose id, name and state are read through getters only;
 * the provider fills the private fields directly because @Id on a field selects field access.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An affiliate. Its state is held by name.
 */
@Entity
public class Affiliate implements Serializable {

    @Id
    @Column(name = "affiliateId")
    private Integer affiliateId;

    @Column(name = "affiliateName")
    private String affiliateName;

    @Column(name = "state")
    private String state;

    public Integer getAffiliateId() {
        return affiliateId;
    }

    public String getAffiliateName() {
        return affiliateName;
    }

    public String getState() {
        return state;
    }
}
