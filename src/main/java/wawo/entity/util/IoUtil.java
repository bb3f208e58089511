package wawo.entity.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * File and path helpers. Paths use "/" as separator; a folder path ends with "/".
 */
public final class IoUtil {

	private IoUtil() {
	}

	public static String formatToUnix(String path) {
		return path.replace('\\', '/');
	}

	public static String getTempFolder() {
		return addEndingSlash(System.getProperty("java.io.tmpdir"));
	}

	/**
	 * "a" gives "a/"; null and "" give "".
	 */
	public static String addEndingSlash(String folder) {
		if (folder == null || folder.isEmpty()) {
			return "";
		}
		return folder.endsWith("/") ? folder : folder + "/";
	}

	/**
	 * Creates the folder of the path (the path itself when it ends with "/") and returns the path
	 * in unix form.
	 */
	public static String formatToUnixAndMakeMissingFolders(String path) throws IOException {
		path = formatToUnix(path);
		foldersCreate(getFileFolder(path));
		return path;
	}

	public static void foldersCreate(String folder) throws IOException {
		if (!folder.isEmpty()) {
			Files.createDirectories(Paths.get(folder));
		}
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/**
	 * "a/b/c.txt" gives "a/b/"; a bare name gives "".
	 */
	public static String getFileFolder(String path) {
		path = formatToUnix(path);
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	/**
	 * "a/b/c.txt" gives "c.txt".
	 */
	public static String getFileName(String path) {
		path = formatToUnix(path);
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * "a/b/c.txt" gives "c".
	 */
	public static String getFileNameOnly(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	/**
	 * "a/b/c.txt" gives "txt"; a name without a dot gives "".
	 */
	public static String getFileExt(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * "c.txt" gives "c_" + current millis + ".txt".
	 */
	public static String getFileNameTimeMillis(String fileName) {
		String ext = getFileExt(fileName);
		return getFileNameOnly(fileName) + "_" + System.currentTimeMillis() + (ext.isEmpty() ? "" : "." + ext);
	}

	public static void copyFile(String source, String target) throws IOException {
		foldersCreate(getFileFolder(target));
		Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void deleteFile(String path) throws IOException {
		Files.deleteIfExists(Paths.get(path));
	}

	/**
	 * Returns false when nothing was deleted.
	 */
	public static boolean fileDelete(String path) {
		return new File(path).delete();
	}

	public static void write(String path, String data) throws IOException {
		foldersCreate(getFileFolder(path));
		Files.write(Paths.get(path), data.getBytes(StandardCharsets.UTF_8));
	}

	public static void write(String path, InputStream in) throws IOException {
		foldersCreate(getFileFolder(path));
		Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
	}

	public static String readUTF8(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	public static byte[] toByte(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/**
	 * Files in the folder and all its sub folders whose names end with one of the extensions.
	 */
	public static List<String> findAllFilePaths(String folder, String... extensions) throws IOException {
		try (Stream<Path> paths = Files.walk(Paths.get(folder))) {
			return filter(paths, extensions);
		}
	}

	/**
	 * Files directly in the folder whose names end with one of the extensions.
	 */
	public static List<String> findImmediateFilePaths(String folder, String... extensions) throws IOException {
		try (Stream<Path> paths = Files.list(Paths.get(folder))) {
			return filter(paths, extensions);
		}
	}

	private static List<String> filter(Stream<Path> paths, String... extensions) {
		return paths.filter(Files::isRegularFile).map(p -> formatToUnix(p.toString()))
				.filter(p -> Stream.of(extensions).anyMatch(p::endsWith)).sorted().collect(Collectors.toList());
	}
}
