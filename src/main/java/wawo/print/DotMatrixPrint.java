/*
 * Lays out fixed-width text rows through the inherited buffer, using one space for padding and
 * "\n" to end each row, and then writes all the finished text to the LPT1: device at once. Reverse
 * feeds go into the current row as an escape sequence, while forward feeds end rows. The main
 * method builds a sample layout and prints it to the console instead of the port.
 */
package wawo.print;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class DotMatrixPrint extends PrintTextBase {

	private final static String NEW_LINE_FEED = "\n";
	/**
	 * Goes into the current row via feed, so later fields in that row are placed after it.
	 */
	private final static String REVERSE_LINE_FEED = "\u001Bj1";

	@Override
	public void moveBack(int noOfReverseFeed) {
		// A zero or negative count adds nothing.
		for (int i = 0; i < noOfReverseFeed; i++) {
			feed(REVERSE_LINE_FEED);
		}
	}

	@Override
	public void moveForward(int noOfNewLineFeed) {
		// Each line feed ends the row, so it reaches the output as endRow's NEW_LINE_FEED.
		for (int i = 0; i < noOfNewLineFeed; i++) {
			endRow();
		}
	}

	public DotMatrixPrint() {
		this(false);
	}

	public DotMatrixPrint(boolean debugs) {
		super(" ", NEW_LINE_FEED);
		// debug is static in the base class, so this value applies to every instance.
		debug = debugs;
	}

	public void print() throws PrintException {
		// Only rows closed by endRow are sent, and a row still being built is left out.
		printLPT(super.toString());
	}

	public void printLPT(String data) throws PrintException {
		try {
			// The device is reopened on each call; PrintStream keeps write errors internally, so
			// they are checked after the write.
			try (FileOutputStream fs = new FileOutputStream("LPT1:")) {
				try (PrintStream out = new PrintStream(fs)) {
					out.print(data);
					if (out.checkError()) {
						throw new PrintException(new IOException("Writing to LPT1: failed"));
					}
				}
			}
		} catch (FileNotFoundException ex) {
			// Caught before IOException because it is a subclass of it, and close failures fall to
			// the next catch.
			throw new PrintException(ex);
		} catch (IOException ex) {
			throw new PrintException(ex);
		}

	}

	public static void main(String[] args) {
		boolean debug = true;
		PrintText printer = new DotMatrixPrint(debug);

		printer.clear();
		printer.moveBack(2);
		printer.empty(2);
		printer.line(120, "-").endRow();
		printer.pad(22).pad("Northwind Sample Company").endRow();
		printer.pad(25).pad(60, "100 - Sample Building").pad("Tel : +00 000 000 0000").endRow();
		printer.pad(20).pad(65, "Block A - Sample Business Park").pad("Email: info@company.example").endRow();
		printer.pad(22).pad("Sampletown 000 000, Region , Country").endRow();
		printer.line(120, "-").endRow();
		printer.empty(4);
		printer.pad(60, "").pad("ABOUT US").endRow();
		printer.pad(50, "").pad("We are driven by our vision").endRow();
		printer.moveForward(5);
		// With debug on, each field appears with markers such as "120|...|".
		System.out.println(printer.toString());
	}

}
