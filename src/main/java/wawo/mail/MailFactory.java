/*
 * Builds MailSetting objects for mail servers: provider presets and the SMTP-only and IMAP-only
 * variants all delegate to getMailSetting with fixed or null server details.
 */
package wawo.mail;

import wawo.mail.conf.MailSetting;
import wawo.mail.conf.MailType;

public class MailFactory {
    /**
     * Port 465 is SMTP over implicit TLS and 993 is IMAP over TLS; the account logs in with a
     * plain password.
     */
    public static MailSetting yahoo(String user, String password) {
        return getMailSetting(user
                , password
                , MailType.Auth.Password
                , MailType.Security.SSLTSL
                , "smtp.mail.yahoo.com", "465"
                , "imap.mail.yahoo.com", "993");
    }

    public static MailSetting gmail(String user, String password) {
        return getMailSetting(user
                , password
                , MailType.Auth.Password
                , MailType.Security.SSLTSL
                , "smtp.gmail.com", "465",
                "imap.gmail.com", "993");
    }

    /**
     * Same servers and ports as the password preset above; only the auth type differs, set to
     * OAuth2.
     */
    public static MailSetting gmailOAuth2(String user, String password) {
        return getMailSetting(user
                , password
                , MailType.Auth.OAuth2
                , MailType.Security.SSLTSL
                , "smtp.gmail.com", "465",
                "imap.gmail.com", "993");
    }

    /**
     * The IMAP server and port stay null, so the result holds only sending details.
     */
    public static MailSetting getSmtp(String user, String password
            , MailType.Auth auth
            , MailType.Security security
            , String smtpServer, String smtpPort) {
        return getMailSetting(user, password
                , auth
                , security
                , smtpServer, smtpPort
                , null, null);
    }

    /**
     * The SMTP server and port stay null, so the result holds only mailbox-reading details.
     */
    public static MailSetting getImap(String user, String password
            , MailType.Auth auth
            , MailType.Security security
            , String imapServer, String imapPort) {
        return getMailSetting(user, password
                , auth
                , security
                , null, null
                , imapServer, imapPort);
    }

    /**
     * The user value fills both the login user and the user name. Auth and security are stored as
     * enum name strings, and a null for either is stored as the None name.
     */
    public static MailSetting getMailSetting(String user, String password
            , MailType.Auth auth
            , MailType.Security security
            , String smtpServer, String smtpPort
            , String imapServer, String imapPort) {
        MailSetting mail = new MailSetting();
        mail.setEmailUser(user);
        mail.setEmailUserName(user);
        mail.setEmailPassword(password);
        mail.setEmailSmtpPort(smtpPort);
        mail.setEmailSmtpServer(smtpServer);
        mail.setEmailImapPort(imapPort);
        mail.setEmailImapServer(imapServer);
        if (auth == null)
            mail.setEmailAuth(MailType.Auth.None.name());
        else
            mail.setEmailAuth(auth.name());

        if (security == null)
            mail.setEmailSecurity(MailType.Security.None.name());
        else
            mail.setEmailSecurity(security.name());
        return mail;
    }
}
