/*
 * Copies the bytes of a URL's stream into a local file, creating or truncating saveTo; the
 * transfer starts at file position 0 with Long.MAX_VALUE as its limit, so it runs until the stream
 * ends, and both channels close even when it fails.
 */
package wawo.entity.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

public class NetUtil {

    /**
     * Downloads a file from a URL
     *
     * @param urlPath
     * @param saveTo
     * @throws IOException
     */
    public static void downloadNIO(String urlPath, String saveTo) throws IOException {
        URL url = new URL(urlPath);
        try (ReadableByteChannel rbc = Channels.newChannel(url.openStream()); FileOutputStream fos = new FileOutputStream(saveTo)) {
            fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
        }

    }

}
