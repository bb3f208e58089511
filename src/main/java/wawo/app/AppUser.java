/*
 * Base for a signed-in user: subclasses supply identity and root status from their own data, while
 * this class keeps the session id and login time, which stay null until set.
 */
package wawo.app;

import java.util.Date;

public abstract class AppUser {

    public abstract Integer getId();

    public abstract String getLogin();

    public abstract String getEmail();

    public abstract String getName();

    public abstract String getPassword();

    public abstract boolean isRoot();

    private String sessionId;
    private Date loggedInTime;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Date getLoggedInTime() {
        return loggedInTime;
    }

    public void setLoggedInTime(Date loggedInTime) {
        this.loggedInTime = loggedInTime;
    }

}
