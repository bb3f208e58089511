/*
 * Manual check of SMTP sending: each test method builds a MailSetting through MailFactory for one
 * server and passes it to test, which sends four messages through one SmtpMail. Only testGmail is
 * run from main.
 */
package wawo.mail.smtp;

import java.io.IOException;

import javax.mail.MessagingException;

import wawo.mail.MailFactory;
import wawo.mail.conf.MailSetting;
import wawo.mail.conf.MailType;

public class Smtp {

	private Smtp() {}
	/**
	 * Subject and recipients stay on the reused message while each send clears the pending parts,
	 * so the second to fourth mails carry only the parts added since the previous send: text plus
	 * an image, HTML plus a PDF, then an HTML file with its images as inline related parts.
	 */
	private static void test(MailSetting conf) throws MessagingException, IOException {
		conf.setEmailDebug("true");
		SmtpMail mail = new SmtpMail(conf);
		mail.setSubject("Hello 1");
		mail.setContentText("Hello how are you 1 ?");
		mail.setToCcBcc("recipient@mail.example",null,null);
		mail.send();

		mail.addContentText("Multipart 1");
		mail.addAttachment("/tmp/logo.png");
		mail.send();
		
		mail.addContentToHtmlBody("Multipart html 1");
		mail.addAttachment("/tmp/test.pdf");
		mail.send();
		
		mail.addContentHtmlFileWithResources("/tmp/test/test.html","/tmp/test/",".png",".jpg");
		mail.send();
		
	}
	private static void testSmtpPassword() throws MessagingException, IOException {
		MailSetting conf = MailFactory.getSmtp("test.mail", "password"
				, MailType.Auth.Password
				,MailType.Security.None
				, "smtp.customer.example", "25");

		test(conf);
	}
	
	private static void testSmtpNoPassword() throws MessagingException, IOException {
		MailSetting conf = MailFactory.getSmtp("testmail", ""
				, MailType.Auth.None
				,MailType.Security.None
				, "repo.company.example", "25");
		test(conf);
	}
	
	private static void testGmail() throws MessagingException, IOException {
		MailSetting conf = MailFactory.gmail("sender@mail.example", "password");
		test(conf);
	}
	private static void testYahoo() throws MessagingException, IOException {
		MailSetting conf = MailFactory.yahoo("info@company.example", "password");
		test(conf);
	}
	
	public static void main(String args[]) throws MessagingException, IOException {
		testGmail();
	}
}
