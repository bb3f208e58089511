/*
 * Tests DotMatrixPrint row building, printing to a device file and its screen demo. Rows collect
 * in a buffer; toString shows only finished rows, while the row in progress waits for endRow.
 */
package wawo.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class PrintTest {

    @Test
    void rowsAndDevice() throws Exception {
        DotMatrixPrint printer = new DotMatrixPrint();
        // pad cuts text to the width or fills it with spaces: abcdefg becomes abcde, x becomes x
        // and two spaces.
        printer.pad(5, "abcdefg").pad(3, "x").endRow();
        printer.pad(2).pad("ab").line(3, "-").endRow();
        printer.moveForward(1);
        printer.moveBack(1);
        printer.pad("tail");
        assertEquals("abcdex  \n  ab---\n\n", printer.toString());

        // print writes to this path, here an ordinary file in the working directory.
        Path device = Path.of("LPT1:");
        try {
            printer.print();
            assertEquals("abcdex  \n  ab---\n\n", Files.readString(device));
            Files.delete(device);
            // Linking the device to /dev/full makes the write fail, which print reports as
            // PrintException.
            Files.createSymbolicLink(device, Path.of("/dev/full"));
            assertThrows(PrintException.class, printer::print);
        } finally {
            Files.deleteIfExists(device);
        }
        // clear empties the finished rows but keeps the pending one, which appears after endRow.
        printer.clear();
        printer.endRow();
        assertEquals("\u001Bj1tail\n", printer.toString());
    }

    @Test
    void mainPrintsToTheScreen() {
        PrintStream out = System.out;
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(screen));
        try {
            DotMatrixPrint.main(new String[0]);
        } finally {
            System.setOut(out);
            // debug is reset so the flag stays off for other tests.
            PrintTextBase.debug = false;
        }
        assertEquals(true, screen.toString().contains("22|" + " ".repeat(22) + "|24|Northwind Sample Company|"));
    }
}
