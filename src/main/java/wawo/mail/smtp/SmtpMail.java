/*
 * Builds and sends one MIME mail at a time over a JavaMail session made from a MailSetting. A set
 * method puts a single UTF-8 body on the message, while add methods collect text, HTML and file
 * parts in a multipart; mixing the two throws until send resets both. Session and message are
 * created lazily, and the message outlives send, so subject, sender and recipients carry over to
 * the next mail.
 */
package wawo.mail.smtp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import wawo.entity.util.IoUtil;
import wawo.entity.util.StringUtil;
import wawo.mail.conf.MailSetting;
import wawo.mail.conf.MailType;

public class SmtpMail {
	
	/**
	 * Built once by initSession from the setting's properties, so property changes after the first
	 * message access have no effect until initMailSetting clears it.
	 */
	private Session session = null;
	private MailSetting mail = null;
	private MimeMessage mimeMessage = null;
	private MimeMultipart mimeMultipart = null;
	/**
	 * True once a set method has placed a single body; it blocks add methods until send resets it.
	 */
	private boolean single=false;	

	public SmtpMail(MailSetting mail) {
		this.mail=mail;
	}
	protected MimeMessage getMimeMessage() {
		if(mimeMessage ==null) {
			initSession();
			mimeMessage = new MimeMessage(session);
		}
		return mimeMessage;
	}
	private MimeMultipart getMimeMultipart() {
		if(mimeMultipart==null) {
			mimeMultipart = new MimeMultipart();
		}
		return mimeMultipart;
	}
	
	public void setContentText(String textContent) throws MessagingException { setContent(textContent,"text/plain"); }
	
	private void setContent(String textContent, String mimeType) throws MessagingException{
		// A non-null multipart means add methods already ran, and send would replace a single body
		// with that multipart.
		if(mimeMultipart!=null) {
			throw new MessagingException("Since you have already used addXX() \nUse method addContent(String textContent)");
		}
		// Text is encoded as UTF-8, and the MIME type names that charset.
		DataHandler handler = new DataHandler(new ByteArrayDataSource(textContent.getBytes(StandardCharsets.UTF_8), mimeType + "; charset=UTF-8"));
		getMimeMessage().setDataHandler(handler);
		this.single=true;
	}
	
	public void addContentText(String textContent) throws MessagingException { addContent(textContent,"text/plain"); }
	
	private void addContent(String textContent, String mimeType) throws MessagingException{
		if(single) {
			throw new MessagingException("Since its a Multipart message instead of setContent(String textContent) use addContent(String textContent)");
		}
		
		MimeBodyPart mbp1 = new MimeBodyPart();
		DataHandler handler = new DataHandler(new ByteArrayDataSource(textContent.getBytes(StandardCharsets.UTF_8), mimeType + "; charset=UTF-8"));
		mbp1.setDataHandler(handler);
		getMimeMultipart().addBodyPart(mbp1);
	}

	public void setContentTextFromFile(String filePath) throws IOException, MessagingException{
		String content = IoUtil.readUTF8(filePath);
		setContentText(content);
	}
	
	public void addContentTextFromFile(String filePath) throws IOException, MessagingException {
		String content = IoUtil.readUTF8(filePath);
		addContentText(content);
	}
	
	public void addAttachment(String filePath) throws MessagingException { addAttachment(filePath, null); }
	
	public void addAttachment(String filePath, String headerContentId) throws MessagingException {
		if(single) {
			throw new MessagingException("Since its a Multipart message instead of setContent(String textContent) use addContent(String textContent)");
		}
		MimeBodyPart mbp2 = new MimeBodyPart();
		FileDataSource fds = new FileDataSource(filePath);
		mbp2.setDataHandler(new DataHandler(fds));
		mbp2.setFileName(fds.getName());
		// A Content-ID turns the whole multipart into multipart/related and marks this part inline
		// so HTML in the same message can refer to it by cid:; one such part changes the subtype
		// for all parts.
		if(headerContentId!=null) {
			getMimeMultipart().setSubType("related");
			mbp2.setDisposition("inline");
			mbp2.addHeader("Content-ID", headerContentId);
		}
		getMimeMultipart().addBodyPart(mbp2);
	}
	
	public void addAttachment(List<String> files) throws MessagingException {
		for(String s: files) {
			String name = IoUtil.getFileNameOnly(s);
			// The Content-ID is the IoUtil.getFileNameOnly name in angle brackets, the same name
			// _getHtmlEmbedable writes after cid:, which links each reference to its part.
			addAttachment(s,"<"+name+">");
		}
	}
	
	public void setToCcBcc(String to, String cc, String bcc) throws MessagingException, SendFailedException {
		// A null argument resets that recipient type: InternetAddress.parse("") yields an empty
		// array, which removes the header, so an earlier To, Cc or Bcc does not carry into this
		// mail.
		if(to != null) {
			getMimeMessage().setRecipients(Message.RecipientType.TO,InternetAddress.parse(to));
		}else {
			getMimeMessage().setRecipients(Message.RecipientType.TO,InternetAddress.parse(""));
		}
		
		if(cc!=null) {
			getMimeMessage().setRecipients(Message.RecipientType.CC,InternetAddress.parse(cc));
		}else {
			getMimeMessage().setRecipients(Message.RecipientType.CC,InternetAddress.parse(""));
		}
		if(bcc!=null) {
			getMimeMessage().setRecipients(Message.RecipientType.BCC,InternetAddress.parse(bcc));
		}else {
			getMimeMessage().setRecipients(Message.RecipientType.BCC,InternetAddress.parse(""));
		}
	}
	
	/**
	 * Appends to the current recipients; a null argument leaves that type unchanged.
	 */
	public void addToCcBcc(String to, String cc, String bcc) throws MessagingException, SendFailedException {
		if(to != null) {
			getMimeMessage().addRecipients(Message.RecipientType.TO,InternetAddress.parse(to));
		}
		if(cc!=null) {
			getMimeMessage().addRecipients(Message.RecipientType.CC,InternetAddress.parse(cc));
		}
		if(bcc!=null) {
			getMimeMessage().addRecipients(Message.RecipientType.BCC,InternetAddress.parse(bcc));
		}
	}
	
	public void clearRecipients() throws MessagingException, SendFailedException {
		getMimeMessage().setRecipients(Message.RecipientType.TO,InternetAddress.parse(""));
		getMimeMessage().setRecipients(Message.RecipientType.CC,InternetAddress.parse(""));
		getMimeMessage().setRecipients(Message.RecipientType.BCC,InternetAddress.parse(""));
		
	}
	private String getHtmlCode(String textContent) throws MessagingException {
		// The current subject becomes the page title, so setSubject must come before the
		// ToHtmlBody calls for it to appear; textContent is inserted as-is and may carry markup.
		String subject = getMimeMessage().getSubject();
		if(subject==null) {subject="";}
		
		StringBuilder sb = new StringBuilder();
		sb.append("<html>\n");
		sb.append("<head>\n");
		sb.append("<title>\n");
		sb.append(subject).append("\n");
		sb.append("</title>\n");
		sb.append("</head>\n");
		
		sb.append("<body>\n");
		sb.append(textContent);
		sb.append("\n");
		sb.append("</body>\n");
		
		sb.append("</html>\n");
		return sb.toString();
	}
	public void setContentHtml(String htmlContent) throws MessagingException { setContent(htmlContent, "text/html"); }
	public void addContentHtml(String htmlContent) throws MessagingException { addContent(htmlContent, "text/html"); }
	
	public void setContentToHtmlBody(String textContent) throws MessagingException { setContentHtml(getHtmlCode(textContent)); }
	public void addContentToHtmlBody(String textContent) throws MessagingException { addContentHtml(getHtmlCode(textContent)); }
	
	public void setContentHtmlFromFile(String filePath) throws IOException, MessagingException{
		String content = IoUtil.readUTF8(filePath);
		setContentHtml(content);
	}
	
	public void addContentHtmlFromFile(String filePath) throws IOException, MessagingException {
		String content = IoUtil.readUTF8(filePath);
		addContentHtml(content);
	}
	
	public void addContentHtmlFileWithResources(String htmlFilePath, String resDir, String ... resExt) throws IOException, MessagingException {
    	// The same file list is rewritten into the HTML and attached, so each cid: link gets a
    	// part with a matching Content-ID.
    	List<String> files = IoUtil.findAllFilePaths(resDir, resExt);
    	addContentHtml(_getHtmlEmbedable(files, htmlFilePath));
    	addAttachment(files);
	}
	
	// Rewrites references to the resource files as cid: links to the inline attachments
	private static String _getHtmlEmbedable(List<String> files,String htmlFilePath) throws IOException {
		String content = IoUtil.readUTF8(htmlFilePath);
		// Example: if IoUtil.getFileName gives "logo.png" and getFileNameOnly gives "logo",
		// src="img/logo.png" and url(logo.png) become src="cid:logo" and url(cid:logo);
		// Pattern.quote keeps the dot literal and Matcher.quoteReplacement keeps a $ or \ in the
		// name from acting as a group reference.
		for(String path: files) {
			String find = IoUtil.getFileName(path);
			String name =  IoUtil.getFileNameOnly(path);
			// A quoted or url() reference to the file name, with any folder before it, is
			// rewritten; a longer name that ends the same is not. Files are applied in list order.
			content = content.replaceAll("([\"'(])(?:[^\"'()]*/)?" + Pattern.quote(find) + "(?=[\"')])", "$1cid:" + Matcher.quoteReplacement(name));
		}
		return content;
	}
	
	/**
	 * Takes HTML that already holds cid: links, such as a file from writeHtmlToEmbedableFile, and
	 * only attaches resources; its list comes from findImmediateFilePaths rather than
	 * findAllFilePaths, so both must yield the names the links use.
	 */
	public void addContentHtmlFromEmbedableFile(String embedableHtmlFilePath, String resDir, String ... resExt) throws IOException, MessagingException {
		String content = IoUtil.readUTF8(embedableHtmlFilePath);
		addContentHtml(content);
		List<String> files = IoUtil.findImmediateFilePaths(resDir, resExt);
		addAttachment(files);
	}
	public void addContentHtmlEmbedable(String embedableHtmlContent, String resDir, String ... resExt) throws IOException, MessagingException {
		addContentHtml(embedableHtmlContent);
		List<String> files = IoUtil.findImmediateFilePaths(resDir, resExt);
		addAttachment(files);
	}
	
	public static String getHtmlEmbedable(String htmlFilePath,String resDir, String ... resExt) throws IOException {
		List<String> files = IoUtil.findAllFilePaths(resDir, resExt);
		return _getHtmlEmbedable(files, htmlFilePath);
	}
	
	public static String writeHtmlToEmbedableFile(String htmlFilePath,String resDir, String ... resExt) throws IOException {
		// resDir is joined by plain concatenation, so it needs a trailing separator; the current
		// milliseconds in the name keep runs made at different times apart.
		String path = resDir + IoUtil.getFileNameOnly(htmlFilePath)+"_"+System.currentTimeMillis()+"_"+IoUtil.getFileExt(htmlFilePath);
		IoUtil.write(path, getHtmlEmbedable(htmlFilePath, resDir, resExt));
		return path;
	}
	
	public String send() throws MessagingException {
		// Fills in From from the setting's emailUserName when none is set, then sets X-Mailer and
		// the sent date on every send.
		this.init();
		if(mimeMultipart!=null) {
			// Pending add parts replace whatever body the message held; with only set methods
			// used, the data handler from setContent is sent, and saveChanges then fills headers
			// including the Message-ID returned below.
			getMimeMessage().setContent(getMimeMultipart());
		}
		getMimeMessage().saveChanges();
		Transport.send(mimeMessage);
		
		// Only the content mode is reset; the message keeps subject, recipients and its last body,
		// so a send with no new content repeats that body.
		mimeMultipart=null;
		single=false;
		return getMimeMessage().getMessageID();
	}

	public void setSubject(String subject) throws MessagingException {
		getMimeMessage().setSubject(subject);
	}
	
	public void setReadNotifyEmail(String readNotifyEmail) throws MessagingException {
		// An address StringUtil.isEmpty reports as empty leaves any earlier header in place rather
		// than removing it.
		if(!StringUtil.isEmpty(readNotifyEmail)) {
			getMimeMessage().setHeader("Disposition-Notification-To",readNotifyEmail);
		}
	}
	
	public void setFrom(String from)throws MessagingException  {
		getMimeMessage().setFrom(new InternetAddress(from));
	}
	
	private void init() throws MessagingException {
		if(StringUtil.isEmpty(getMimeMessage().getFrom())) {
			setFrom(mail.getEmailUserName());
		}
		getMimeMessage().setHeader("X-Mailer", "Wawo Smtp.");
		getMimeMessage().setSentDate(new Date());
	}
	
	private void initSession() {
		if(session==null) {
			// The protocol is written into the setting's own Properties object, so the MailSetting
			// sees the change.
			if(mail.getProperties().get("mail.transport.protocol")==null) {
				mail.getProperties().setProperty("mail.transport.protocol", "smtp");
			}
			
			// The mode is compared ignoring case; any value other than None or Password, including
			// OAuth2 or null, throws UnsupportedOperationException on the first message access.
			if(MailType.Auth.None.name().equalsIgnoreCase(mail.getEmailAuth())) {
				session = Session.getInstance(mail.getProperties());
			}else if(MailType.Auth.Password.name().equalsIgnoreCase(mail.getEmailAuth())) {
				session = Session.getInstance(mail.getProperties(),
						new Authenticator() {
				    	@Override
						protected PasswordAuthentication getPasswordAuthentication() {
							return new PasswordAuthentication(mail.getEmailUser(), mail.getEmailPassword());
						}
					});
			}else {
				throw new UnsupportedOperationException("Begger not implemented.");
			}
		}
	}
	
	public void initMailSetting(MailSetting mail) {
		// Dropping session and message forces both to be rebuilt from the new setting on next use;
		// pending parts and the content mode are kept.
		this.mail = mail;
		this.session=null;		
		this.mimeMessage = null;
	}
	public void clearMessage() {
		// The next access creates a fresh message on the existing session, losing subject,
		// recipients and headers; pending parts are kept.
		mimeMessage=null;
	}
}
