/*
 * Holds one shared java.util.logging logger named "wawo"; fatal writes a message and its throwable
 * at SEVERE level.
 */
package wawo.entity.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The library's logger.
 */
public final class AppLog {

	private static final Logger logger = Logger.getLogger("wawo");

	private AppLog() {
	}

	public static Logger log() {
		return logger;
	}

	public static void fatal(Throwable t, String message) {
		logger.log(Level.SEVERE, message, t);
	}
}
