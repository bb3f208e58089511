package wawo.entity.core;

/**
 * Unchecked wrapper for failures in data, file and settings handling.
 */
public class DataException extends RuntimeException {

	public DataException(Throwable throwable) {
		super(throwable);
	}

	public DataException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
