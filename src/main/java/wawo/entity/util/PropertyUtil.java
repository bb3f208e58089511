/*
 * Loads a settings file into a new Properties object and writes one back. Each goes through a
 * stream that try-with-resources closes even on failure.
 */
package wawo.entity.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Reads and writes settings files.
 */
public final class PropertyUtil {

	private PropertyUtil() {
	}

	public static Properties getProperties(String path) throws IOException {
		Properties prop = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			prop.load(in);
		}
		return prop;
	}

	public static void saveProperties(Properties prop, String path) throws IOException {
		try (OutputStream out = new FileOutputStream(path)) {
			// A null comment means store writes no comment line of its own, though it still writes
			// a date line.
			prop.store(out, null);
		}
	}
}
