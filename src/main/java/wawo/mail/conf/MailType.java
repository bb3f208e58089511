/*
 * Two enums list the security and authentication modes a mail setting may name, each with a parser
 * that matches a string to a constant by name, ignoring case.
 */
package wawo.mail.conf;

public class MailType {
	public static enum Security {
		None("None"), SSLTSL("SSLTSL"), STARTTLS("STARTTLS");
		private String s;
		Security(String s){
			this.s = s;
		}
		/**
		 * Null, an unknown string and "none" in any case all map to None, so this parser and
		 * toAuth below never return null.
		 */
		public static Security toSecurity(String s) {
			if(s==null || s.equalsIgnoreCase(Security.None.name())) {
				return Security.None;
			}else if(s.equalsIgnoreCase(Security.SSLTSL.name())) {
				return Security.SSLTSL;
			}else if(s.equalsIgnoreCase(Security.STARTTLS.name())) {
				return Security.STARTTLS; 
			}else {
				return Security.None;
			}
		}
	}
	public static enum Auth {
		None("None"), Password("Password"), OAuth2("OAuth2");
		private String s;
		Auth(String s){
			this.s = s;
		}
		public static Auth toAuth(String s) {
			if(s==null || s.equalsIgnoreCase(Auth.None.name())) {
				return Auth.None;
			}else if(s.equalsIgnoreCase(Auth.Password.name())){
				return Auth.Password;
			}else if(s.equalsIgnoreCase(Auth.OAuth2.name())) {
				return Auth.OAuth2;
			}else {
				return Auth.None;
			}
		}
		
	}
}
