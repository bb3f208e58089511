package wawo.mail.conf;

import java.util.Properties;

/**
 * Settings for one mail account. Several setters also write the matching JavaMail key into
 * getProperties(). The field defaults for security and auth write nothing, so mail.smtp.auth is
 * present only after setEmailAuth is called.
 */
public class MailSetting {
	private Properties properties;
	private String emailUserName;
	private String emailUser;
	private String emailPassword;
	private String emailSecurity = MailType.Security.None.name();
	private String emailAuth = MailType.Auth.Password.name();
	private String emailSmtpServer;
	private String emailSmtpPort;
	private String emailImapServer;
	private String emailImapPort;
	private String emailDebug;
	/**
	 * @return the emailUserName
	 */
	public String getEmailUserName() {
		return emailUserName;
	}
	/**
	 * @param emailUserName the emailUserName to set
	 */
	public void setEmailUserName(String emailUserName) {
		this.emailUserName = emailUserName;
	}
	/**
	 * @return the emailUser
	 */
	public String getEmailUser() {
		return emailUser;
	}
	/**
	 * @param emailUser the emailUser to set
	 */
	public void setEmailUser(String emailUser) {
		this.emailUser = emailUser;
	}
	/**
	 * @return the emailPassword
	 */
	public String getEmailPassword() {
		return emailPassword;
	}
	/**
	 * @param emailPassword the emailPassword to set
	 */
	public void setEmailPassword(String emailPassword) {
		this.emailPassword = emailPassword;
	}
	/**
	 * @return the emailSecurity
	 */
	public String getEmailSecurity() {
		return emailSecurity;
	}
	/**
	 * @param emailSecurity the emailSecurity to set
	 */
	public void setEmailSecurity(String emailSecurity) {
		this.emailSecurity = emailSecurity;
		// Matching ignores case. Only a value that is neither STARTTLS nor SSLTSL removes the
		// keys. Switching directly between those two keeps the keys the earlier one wrote.
		if(this.emailSecurity!=null && MailType.Security.STARTTLS.name().equalsIgnoreCase(this.emailSecurity)) {
        	getProperties().put("mail.smtp.starttls.enable", "true");
        }else if(this.emailSecurity!=null && MailType.Security.SSLTSL.name().equalsIgnoreCase(emailSecurity)) {
        	// Existing socket factory settings are kept, so call setEmailSmtpPort before this. A
        	// later port change does not update mail.smtp.socketFactory.port, and a null port
        	// makes Properties.put throw NullPointerException.
        	if(getProperties().get("mail.smtp.socketFactory.class") == null) {
	        	getProperties().put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
	        	getProperties().put("mail.smtp.socketFactory.port", emailSmtpPort);
        	}
		}else {
        	getProperties().remove("mail.smtp.socketFactory.class");
        	getProperties().remove("mail.smtp.socketFactory.port");
        	getProperties().remove("mail.smtp.starttls.enable");
		}
	}
	/**
	 * @return the emailAuth
	 */
	public String getEmailAuth() {
		return emailAuth;
	}
	/**
	 * @param emailAuth the emailAuth to set
	 */
	public void setEmailAuth(String emailAuth) {
		this.emailAuth = emailAuth;
		if(this.emailAuth!=null && MailType.Auth.Password.name().equalsIgnoreCase(this.emailAuth)) {
			getProperties().put("mail.smtp.auth", "true");
		}else {
			getProperties().remove("mail.smtp.auth");
		}
	}
	/**
	 * @return the emailSmtpServer
	 */
	public String getEmailSmtpServer() {
		return emailSmtpServer;
	}
	/**
	 * @param emailSmtpServer the emailSmtpServer to set
	 */
	public void setEmailSmtpServer(String emailSmtpServer) {
		this.emailSmtpServer = emailSmtpServer;
		if(emailSmtpServer!=null) {
			getProperties().put("mail.smtp.host", this.emailSmtpServer);
		}
	}
	/**
	 * @return the emailSmtpPort
	 */
	public String getEmailSmtpPort() {
		return emailSmtpPort;
	}
	/**
	 * @param emailSmtpPort the emailSmtpPort to set
	 */
	public void setEmailSmtpPort(String emailSmtpPort) {
		this.emailSmtpPort = emailSmtpPort;
		if(emailSmtpPort!=null) {
			getProperties().put("mail.smtp.port", emailSmtpPort);
		}
	}
	/**
	 * @return the emailImapServer
	 */
	public String getEmailImapServer() {
		return emailImapServer;
	}
	/**
	 * @param emailImapServer the emailImapServer to set
	 */
	public void setEmailImapServer(String emailImapServer) {
		this.emailImapServer = emailImapServer;
	}
	/**
	 * @return the emailImapPort
	 */
	public String getEmailImapPort() {
		return emailImapPort;
	}
	/**
	 * @param emailImapPort the emailImapPort to set
	 */
	public void setEmailImapPort(String emailImapPort) {
		this.emailImapPort = emailImapPort;
	}
	/**
	 * @return the properties
	 */
	public Properties getProperties() {
		// Created on first use, so after setProperties(null) the next call yields an empty map.
		if(properties==null) {
			properties = new Properties();
		}
		return properties;
	}
	/**
	 * @param properties the properties to set
	 */
	public void setProperties(Properties properties) {
		// Replaces every key the setters have written so far; call it before them.
		this.properties = properties;
	}
	
	/**
	 * @return the emailDebug
	 */
	public String getEmailDebug() {
		return emailDebug;
	}
	/**
	 * @param emailDebug the emailDebug to set
	 */
	public void setEmailDebug(String emailDebug) {
		this.emailDebug = emailDebug;
		// A null value throws NullPointerException, since Properties holds no nulls.
		getProperties().put("mail.debug", emailDebug);
	}
	
}
