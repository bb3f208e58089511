package wawo.print;

public interface Print {

	/*
	 *   Feeds the paper back by the given number of lines.
	 */
	public void moveBack(int noOfReverseFeed);

	/*
	 *   Advances the paper by the given number of lines.
	 */
	public void moveForward(int noOfNewLineFeed);

	/**
	 * Implementations report output failures as the unchecked PrintException.
	 */
	public void print() throws PrintException;

}
