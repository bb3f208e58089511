package wawo.print;

public abstract class PrintTextBase implements PrintText {

	/**
	 * main holds finished rows; row holds the one being built.
	 */
	private StringBuffer main = new StringBuffer();
	private StringBuffer row = new StringBuffer();

	private int colPos = 0;
	/**
	 * Static, so switching debug on any printer affects all of them.
	 */
	public static boolean debug = false;
	private String space;
	private String end;

	public PrintTextBase(String space, String end) {
		this.space = space;
		this.end = end;
	}

	public void clear() {
		// Only finished rows are discarded; the unfinished row and colPos are kept.
		main.setLength(0);
	}

	/* (non-Javadoc)
	 * @see wawo.print.PrintText#feed(java.lang.String)
	 */
	@Override
	public PrintText feed(String data) {
		row.append(data);
		// The cut point moves past the feed, so a later field in this row keeps it
		colPos += data.length();
		return this;
	}

	/* (non-Javadoc)
	 * @see wawo.print.PrintText#pad(java.lang.String)
	 */
	@Override
	public PrintText pad(String data) {
		pad(0, data);
		return this;
	}

	/* (non-Javadoc)
	 * @see wawo.print.PrintText#pad(int)
	 */
	@Override
	public PrintText pad(int length) {
		pad(length, "");
		return this;
	}

	/* (non-Javadoc)
	 * @see wawo.print.PrintText#pad(int, java.lang.String)
	 */
	@Override
	public PrintText pad(int length, String data) {
		if (data != null) {
			if (length == 0) {
				// Zero width means the text's own length; longer text gets no padding.
				length = data.length();

			}

			int pad = length - data.length();
			// Cut the row back to the field start, dropping overflow: pad(5,"abcdefg") then
			// pad(3,"x") gives "abcdex  ".
			if (colPos < row.length()) {
				String s = row.substring(0, colPos);
				row.setLength(0);
				row.append(s);
			}
			append(length, data, pad, this.space);
		} else {
			append(length, data, length, this.space);
		}

		// In debug, the field's markers "length|" and "|" are in the row too
		colPos += length * this.space.length() + (debug ? String.valueOf(length).length() + 2 : 0);
		return this;
	}

	/* (non-Javadoc)
	 * @see wawo.print.PrintText#line(int, java.lang.String)
	 */
	@Override
	public PrintText line(int length, String charSeq) {
		if (charSeq != null) {
			// Does not advance colPos, so a later pad in this row cuts the line back.
			append(length, "", length, charSeq);
		}
		return this;
	}

	private void append(int length, String data, int pad, String append) {
		if (debug) {
			row.append(length);
			row.append("|");
		}

		row.append(data);

		for (int i = 0; i < pad; i++) {
			row.append(append);
		}
		if (debug) {
			row.append("|");
		}

	}

	/* (non-Javadoc)
	 * @see wawo.print.PrintText#endRow()
	 */
	@Override
	public PrintText endRow() {
		row.append(this.end);
		main.append(row);
		row.setLength(0);
		colPos = 0;
		return this;
	}

	/* (non-Javadoc)
	 * @see wawo.print.PrintText#empty(int)
	 */
	@Override
	public PrintText empty(int noOfRow) {
		for (int i = 0; i < noOfRow; i++)
			endRow();
		return this;
	}

	/* (non-Javadoc)
	 * @see wawo.print.PrintText#toString()
	 */
	@Override
	public String toString() {
		return main.toString();
	}

}
