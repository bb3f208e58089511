/*
 * Tests SMTP sending against an in-process GreenMail server, for a plain text message and for an
 * HTML page with inline images and an attachment. A fresh server starts before and stops after
 * each test, so getReceivedMessages sees only that test's mail. SmtpMail takes its connection and
 * default sender from the MailSetting that setting() builds.
 */
package wawo.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import wawo.mail.conf.MailSetting;
import wawo.mail.conf.MailType;
import wawo.mail.smtp.SmtpMail;

class MailTest {

    GreenMail server;

    @BeforeEach
    void start() {
        // ServerSetupTest fixes a test port, which setting() reads back so client and server
        // agree.
        server = new GreenMail(ServerSetupTest.SMTP);
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    static MailSetting setting() {
        // No authentication or encryption, as the local test server needs neither.
        return MailFactory.getSmtp("sender@company.example", "", MailType.Auth.None, MailType.Security.None, "127.0.0.1",
                String.valueOf(ServerSetupTest.SMTP.getPort()));
    }

    @Test
    void textMessageFromTheSettingUser() throws Exception {
        SmtpMail mail = new SmtpMail(setting());
        mail.setSubject("Hello");
        // The null bcc is skipped; the server keeps one copy per recipient, hence two messages.
        mail.setToCcBcc("to@company.example", "cc@company.example", null);
        mail.setContentText("How are you? Gr\u00fc\u00dfe");
        // Once the text content is set, no further text part can be added.
        assertThrows(MessagingException.class, () -> mail.addContentText("mixed"));
        mail.send();

        MimeMessage[] received = server.getReceivedMessages();
        assertEquals(2, received.length);
        // Without setFrom the sender is the setting's user.
        assertEquals("sender@company.example", received[0].getFrom()[0].toString());
        assertEquals("Hello", received[0].getSubject());
        assertEquals("How are you? Gr\u00fc\u00dfe", received[0].getContent());
        // The IMAP setting keeps its port as text.
        assertEquals("993", MailFactory.getImap("reader", "", null, null, "imap.company.example", "993").getEmailImapPort());
    }

    @Test
    void htmlWithInlineImagesAndAttachment() throws Exception {
        Path dir = Files.createTempDirectory("mail");
        Files.write(dir.resolve("logo.png"), new byte[]{1, 2, 3});
        Files.createDirectory(dir.resolve("img"));
        Files.write(dir.resolve("img/icon.png"), new byte[]{4, 5});
        // The second image sits in a subdirectory to show the path is dropped from its content id.
        Files.writeString(dir.resolve("page.html"), "<img src=\"logo.png\"><img src=\"img/icon.png\">");
        Files.writeString(dir.resolve("notes.txt"), "notes");

        SmtpMail mail = new SmtpMail(setting());
        mail.setFrom("other@company.example");
        mail.setSubject("Page");
        mail.setToCcBcc("to@company.example", null, null);
        // Files with the given suffix under the directory become inline parts, and each matching
        // src becomes cid: plus the file name without path or suffix.
        mail.addContentHtmlFileWithResources(dir.resolve("page.html").toString(), dir.toString(), ".png");
        mail.addAttachment(dir.resolve("notes.txt").toString());
        mail.send();

        MimeMessage received = server.getReceivedMessages()[0];
        assertEquals("other@company.example", received.getFrom()[0].toString());
        MimeMultipart parts = (MimeMultipart) received.getContent();
        assertTrue(parts.getContentType().startsWith("multipart/related"));
        // One HTML part, two images and the attachment.
        assertEquals(4, parts.getCount());
        assertEquals("<img src=\"cid:logo\"><img src=\"cid:icon\">", parts.getBodyPart(0).getContent());
        assertEquals(Set.of("<logo>", "<icon>"), Set.of(parts.getBodyPart(1).getHeader("Content-ID")[0], parts.getBodyPart(2).getHeader("Content-ID")[0]));
        assertEquals("notes.txt", parts.getBodyPart(3).getFileName());
    }
}
