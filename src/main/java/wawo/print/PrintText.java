/*
 * Chainable layout contract: fields build the current row, endRow or empty commits it, toString
 * returns committed rows, and clear empties them.
 */
package wawo.print;

public interface PrintText extends Print {

	public abstract void clear();

	public abstract PrintText feed(String data);

	public abstract PrintText pad(String str);

	public abstract PrintText pad(int size);

	public abstract PrintText pad(int length, String str);

	public abstract PrintText line(int length, String charSeq);

	public abstract PrintText endRow();

	public abstract PrintText empty(int noOfRow);

	public abstract String toString();

}
