/*
 * Writes text to a file through one OutputStreamWriter opened by openWriter, which must run before
 * any write. Each write flushes at once, and closeWriter releases the writer so a new openWriter
 * can follow.
 */
package wawo.entity.util;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.logging.Level;

import wawo.entity.core.AppLog;

public class WriteText implements Closeable{
	
	private String nullBytes = "null";
	private OutputStreamWriter writer = null;
	
	public void openWriter(String filePath, boolean append) throws IOException {
		openWriter(filePath, append, null);
	}
	
	public void openWriter(String filePath, boolean append,String stringEncoding) throws IOException {
		
		if (stringEncoding == null)
		{
			// Defaults to UTF-8
			stringEncoding = "UTF-8";
		}

		if (filePath == null)
		{
			throw new IOException("Not a valid filePath, File path is null");
		}

		filePath = IoUtil.formatToUnixAndMakeMissingFolders(filePath);

		// Reopening closes the earlier writer first, so one instance holds at most one open file.
		if (writer != null)
		{
			writer.close();
		}

		writer = new OutputStreamWriter( new FileOutputStream(filePath, append), stringEncoding);
	}
	
	public void write(String data) throws IOException {
		if (writer == null)
		{
			throw new IOException("Writer is null open a new file using openWriter() option");
		}
		
		// A null string writes the nullBytes text, "null" unless setNullBytes changed it.
		if(data == null) {
			writer.write(nullBytes);
		} else {
			writer.write(data);
		}
		
		writer.flush();
	
	}
	
	public void write(byte[] data) throws IOException {
		if (writer == null)
		{
			throw new IOException("Writer is null open a new file using openWriter() option");
		}
		
		// Bytes are written as their text listing, so {1, 2} becomes "[1, 2]", not as raw bytes.
		writer.write(Arrays.toString(data));
		
		writer.flush();
	
	}

	@Override
	public void close() {
		closeWriter();
	}
	
	public void closeWriter(){
		try
		{

			if (writer != null)
			{
				writer.close();
			}
		}
		catch (IOException ignored)
		{
			AppLog.log().log(Level.WARNING, "Unable to close writer while processing file: " , ignored);
		}
		finally
		{
			// The field is cleared even when close fails and the failure is logged, so later
			// writes throw until the writer is reopened.
			writer = null;
		}
	
	}
	
	public void setNullBytes(String aNullBytes) {
		this.nullBytes = aNullBytes;
	}
}
