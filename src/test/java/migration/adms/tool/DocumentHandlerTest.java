/*
 * Checks the folder DocumentHandler.getDirectoryFromStatus builds from a status label, affiliate,
 * year, quarter, month and root, and the month and quarter codes SystemConstant returns for
 * numbers, including the exceptions for out-of-range and null input.
 */
package migration.adms.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import migration.adms.util.SystemConstant;

class DocumentHandlerTest {

    @Test
    void folderRules() {
        DocumentHandler handler = new DocumentHandler();
        assertEquals("/data/legal/7/", handler.getDirectoryFromStatus("LEGAL DOCUMENT STATUS", 7, 2021, 1, 1, "/data/"));
        assertEquals("/data/compliance_other/7/", handler.getDirectoryFromStatus("OTHER DOCUMENT STATUS", 7, 2021, null, null, "/data/"));
        assertEquals("/data/MonthlyDocument/Performance/7/", handler.getDirectoryFromStatus("PERFORMANCE DOCUMENT", 7, 2021, null, null, "/data/"));
        // Performance-other folders use only the affiliate, so a null year still gives a path.
        assertEquals("/data/performance_other/7/", handler.getDirectoryFromStatus("PERFORMANCE OTHER DOCUMENT", 7, null, null, null, "/data/"));
        assertEquals("/data/MonthlyDocument/7/2021/", handler.getDirectoryFromStatus("YEARLY DOCUMENT", 7, 2021, null, null, "/data/"));
        assertEquals("/data/MonthlyDocument/7/2021/Q3/", handler.getDirectoryFromStatus("QUARTERLY DOCUMENT", 7, 2021, 3, 9, "/data/"));
        // Month 12 becomes DEC, and the leading space in the root does not reach the result.
        assertEquals("/data/MonthlyDocument/7/2021/DEC/", handler.getDirectoryFromStatus("MONTHLY DOCUMENT", 7, 2021, null, 12, " /data/"));
        // A null year is written into the path as the text null.
        assertEquals("/data/MonthlyDocument/7/null/", handler.getDirectoryFromStatus("YEARLY DOCUMENT", 7, null, null, null, "/data/"));
    }

    @Test
    void monthAndQuarterCodes() {
        assertEquals("JAN", SystemConstant.monthCode(1));
        assertEquals("DEC", SystemConstant.monthCode(12));
        assertEquals("Q1", SystemConstant.quarterlyCode(1));
        assertEquals("Q4", SystemConstant.quarterlyCode(4));
        // Out-of-range numbers are not clamped: month 13 and quarter 0 throw
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> SystemConstant.monthCode(13));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> SystemConstant.quarterlyCode(0));
        // A null month throws NullPointerException instead of returning a code.
        assertThrows(NullPointerException.class, () -> SystemConstant.monthCode(null));
    }
}
