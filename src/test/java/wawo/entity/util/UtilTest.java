/*
 * Tests the utility classes directly: password hashing, id-bound tokens and encryption in Secure,
 * date moves and formatting in DateUtil including concurrent use, string helpers, and small I/O,
 * factory and message helpers. Each check compares exact outputs, so the expected strings pin
 * formats such as month numbering and how null is rendered.
 */
package wawo.entity.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import wawo.entity.core.UserMessageException;

class UtilTest {

    @Test
    void passwordsAndTokens() {
        String hash = Secure.hashArgon2("s3cret");
        assertTrue(Secure.hashArgon2Verify(hash, "s3cret"));
        // Verification is case-sensitive.
        assertFalse(Secure.hashArgon2Verify(hash, "S3cret"));

        // The token is tied to the given id: another id, even a prefix of it, fails, and so does
        // an empty token.
        String token = Secure.getToken("129");
        assertTrue(Secure.isTokenValid(token, "129"));
        assertFalse(Secure.isTokenValid(token, "12"));
        assertFalse(Secure.isTokenValid("", "129"));
        String encoded = Secure.getTokenEncoded("asdueudjdjdjdsdsfd", "129");
        // Decoding with the wrong id returns null rather than throwing.
        assertEquals("asdueudjdjdjdsdsfd", Secure.getTokenDecode(encoded, "129"));
        assertNull(Secure.getTokenDecode(encoded, "2000"));

        String secret = Secure.encrypt("card 1234", "key");
        assertEquals("card 1234", Secure.decrypt(secret, "key"));
        // A wrong key yields other text instead of an error.
        assertNotEquals("card 1234", Secure.decrypt(secret, "other"));
        // Runs main only to see that it completes.
        Secure.main(new String[0]);
    }

    @Test
    void dates() throws InterruptedException {
        Date jan31 = DateUtil.asDate(LocalDate.of(2024, 1, 31));
        // Moving a month-end day into a shorter month clamps to that month's last day; moveYears
        // from a leap day clamps the same way.
        assertEquals(LocalDate.of(2024, 2, 29), DateUtil.asLocalDate(DateUtil.moveMonthsToLastDay(jan31, 1)));
        assertEquals(LocalDate.of(2023, 12, 1), DateUtil.asLocalDate(DateUtil.moveMonthsToFirsttDay(jan31, -1)));
        assertEquals(LocalDate.of(2024, 2, 29), DateUtil.asLocalDate(DateUtil.moveMonths(jan31, 1)));
        assertEquals(LocalDate.of(2025, 2, 28), DateUtil.asLocalDate(DateUtil.moveYears(DateUtil.moveMonths(jan31, 1), 1)));
        assertEquals(LocalDate.of(2024, 2, 14), DateUtil.asLocalDate(DateUtil.moveWeeks(jan31, 2)));
        assertEquals(LocalDate.of(2023, 12, 31), DateUtil.asLocalDate(DateUtil.moveDays(jan31, -31)));
        // getMonth is zero-based, so January is 0, while getDate is the day of the month.
        assertEquals(0, DateUtil.getMonth(jan31));
        assertEquals(2024, DateUtil.getYear(jan31));
        assertEquals(31, DateUtil.getDate(jan31));
        assertEquals("1/31/2024", DateUtil.instance().date(jan31, java.util.Locale.US, null));
        assertNull(DateUtil.instance().date(null));
        // The nine-hour zone offset pushes an evening UTC instant past midnight into the next day.
        assertEquals("3/16/2024 05:30:00", DateUtil.instance().dateTime24(Date.from(java.time.Instant.parse("2024-03-15T20:30:00Z")),
                java.util.Locale.US, java.util.TimeZone.getTimeZone("Asia/Tokyo")));

        // The shared formatters give each of eight threads the same text as one thread alone
        Date[] days = new Date[400];
        String[] alone = new String[days.length];
        for (int i = 0; i < days.length; i++) {
            // Each step of 90061000 ms is one day, one hour, one minute and one second, so date
            // and time fields all vary across the 400 samples.
            days[i] = new Date(1700000000000L + i * 90061000L);
            // Results from a single thread serve as the reference.
            alone[i] = DateUtil.instance().date(days[i], java.util.Locale.US, null) + DateUtil.instance().time12(days[i]);
        }
        AtomicInteger wrong = new AtomicInteger();
        Thread[] threads = new Thread[8];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                // Twenty passes over 400 samples make 8000 checks per thread, 64000 in all.
                for (int i = 0; i < 20 * days.length; i++) {
                    try {
                        if (!alone[i % days.length].equals(DateUtil.instance().date(days[i % days.length], java.util.Locale.US, null) + DateUtil.instance().time12(days[i % days.length]))) {
                            wrong.incrementAndGet();
                        }
                    } catch (RuntimeException ex) {
                        // Exceptions count as mismatches too, since concurrent misuse of a
                        // formatter can throw instead of garbling.
                        wrong.incrementAndGet();
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(0, wrong.get());
    }

    @Test
    void strings() {
        // With a separator, each part is capitalized and joined; initUpperCase capitalizes only
        // the first letter, lowercases the rest and drops the separator. Input made only of
        // separators stays as is.
        assertEquals("FirstName", StringUtil.initUpperCaseWords("FIRST_NAME", "_"));
        assertEquals("Firstname", StringUtil.initUpperCase("FIRST_NAME", "_"));
        assertEquals("First Name", StringUtil.initUpperCaseWords("first name"));
        assertEquals("__", StringUtil.initUpperCaseWords("__", "_"));
        // null becomes an empty string here, while replace below returns null for null.
        assertEquals("", StringUtil.initUpperCase(null));
        assertTrue(StringUtil.isEmpty("  "));
        // The pattern is a regular expression, hence the escaped dot.
        assertEquals("a-b", StringUtil.replace("a.b", "\\.", "-"));
        assertNull(StringUtil.replace(null, "a", "b"));
    }

    @Test
    void timerChecksAndWriters() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TimeLog log = new TimeLog("load", out);
        log.printDetail();
        assertTrue(out.toString().startsWith("Summary start -----------------load"));
        assertTrue(out.toString().contains("Start time in Millis"));
        assertTrue(log.getMillis() >= 0);

        try (UniqueCheck unique = new UniqueCheck()) {
            // exist records the key, answering false the first time and true after.
            assertFalse(unique.exist("a"));
            assertTrue(unique.exist("a"));
            assertEquals("a", unique.getExist("a"));
            // The first call stores "v" and returns null; later calls return the stored value and
            // ignore the new one.
            assertNull(unique.getExist("k", "v"));
            assertEquals("v", unique.getExist("k", "w"));
        }

        Path file = Files.createTempDirectory("w").resolve("sub/out.txt");
        try (WriteText writer = new WriteText()) {
            // Writing before openWriter throws IOException.
            assertThrows(IOException.class, () -> writer.write("x"));
            // The sub directory does not exist yet, so openWriter has to create it.
            writer.openWriter(file.toString(), false);
            writer.write("a");
            // null is written as "null" and a byte array in bracketed list form.
            writer.write((String) null);
            writer.write(new byte[]{1, 2});
        }
        assertEquals("anull[1, 2]", Files.readString(file));

        Path copy = file.resolveSibling("copy.txt");
        // A file URL works, so no network is needed.
        NetUtil.downloadNIO(file.toUri().toURL().toString(), copy.toString());
        assertEquals("anull[1, 2]", Files.readString(copy));

        assertEquals(new StringBuilder().getClass(), ObjectFactory.getInstance("java.lang.StringBuilder").getClass());
        // Arguments are the class, the constructor's parameter type and the argument.
        assertEquals("x", ObjectFactory.getInstanceSingle(String.class, String.class, "x"));
        UserMessageException message = new UserMessageException("bundle", "error.key", new String[]{"p"});
        // The message is the key itself; parameters are kept separately.
        assertEquals("error.key", message.getMessage());
        assertEquals("p", message.getParam()[0]);
    }
}
