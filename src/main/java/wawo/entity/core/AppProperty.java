package wawo.entity.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class AppProperty {

	private AppProperty() {
	}

	/**
	 * Reads the whole stream into a PropertyData that has no file path, and closes the stream.
	 */
	public static PropertyData newPropertyData(InputStream inputStream) throws IOException {
		Properties prop = new Properties();
		try (InputStream in = inputStream) {
			prop.load(in);
		}
		PropertyData data = new PropertyData();
		data.setProp(prop);
		return data;
	}
}
