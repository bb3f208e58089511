/*
 * Maps one user row into a JPA entity read through getters only: the name, the email, and the role
 * and affiliate as bare integer ids. Because those ids are plain columns rather than mapped
 * associations, no related entity is loaded with a user.
 */
package migration.adms.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A user, with role and affiliate.
 */
@Entity
public class Users implements Serializable {

    @Id
    @Column(name = "userId")
    private Integer userId;

    @Column(name = "userName")
    private String userName;

    @Column(name = "email")
    private String email;

    @Column(name = "roleId")
    private Integer roleId;

    @Column(name = "affiliateId")
    private Integer affiliateId;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public Integer getAffiliateId() {
        return affiliateId;
    }
}
