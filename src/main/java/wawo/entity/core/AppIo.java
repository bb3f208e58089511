/*
 * Stores uploaded servlet parts under a configurable root folder. The root is split into a public
 * area and a private area, each with its own upload, backup and thumbnail folders. Uploads first
 * delete the previous file, copying it into the backup folder when fileBackup is on, then check
 * size and destination path before writing. Thumbnails are made with Thumbnailator either at
 * upload time or lazily on the first thumbnail download, using the mode in thumbReducer. Folder
 * paths are rebuilt from the public static settings on every call, so a changed setting applies to
 * the next call. Gzip plus Base64 helpers compress and restore data as strings.
 */
package wawo.entity.core;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.http.Part;

import net.coobird.thumbnailator.Thumbnails;

import wawo.entity.util.IoUtil;

/**
 * File IO configuration and helpers: folders, uploads, downloads, thumbnails and compression.
 */
public abstract class AppIo {

    ///////////////////////////// File IO ///////////////////////////////////
    // MIME: Mime-Type Parser
    private static final MimetypesFileTypeMap mfm = new MimetypesFileTypeMap();

    //////////////////////////////////////////////////////////////////////////////
    // CONFIG: UPLOAD PARAMETERS
    // rootFolder should end WITH '/' character
    // Default: OS Temp Folder
    public static String rootFolder = IoUtil.formatToUnix(IoUtil.getTempFolder());
    // Includes exception messages in the user error messages.
    // Default: TRUE
    public static boolean errorDetails = true;
    //////////////////////////////////////////////////////////////////////////////
    // CONFIG: Web Server file parameters
    public static String fileServer = "file";
    public static boolean fileBackup = true;                                    // Backup old versions when a file is deleted or replaced
    /**
     * Each folder setting is a path relative to rootFolder and ends with '/', because the helpers
     * join them by plain concatenation; the private ones sit under WEB-INF/.
     */
    public static String fileBackupPublicFolder = "backups/";
    public static String fileBackupPrivateFolder = "WEB-INF/backups/";
    public static String fileUploadPublicFolder = "uploads/";
    public static String fileUploadPrivateFolder = "WEB-INF/uploads/";
    public static String thumbPublicFolder = "thumb/";
    public static String thumbPrivateFolder = "WEB-INF/thumb/";
    public static String tempPrivateFolder = "WEB-INF/temp/";
    //
    public static Integer fileUploadMaxSizePublic = 500*1024;
    /**
     * Limits in bytes, compared with Part.getSize() by validateUpload; 500*1024 is 512000 bytes.
     */
    public static Integer fileUploadMaxSizePrivate = 500*1024;

    ////////////////////////////////////////////////////////////////////////////////////
    // CONFIG: thumbnail PARAMETERS
    public static Integer thumbWidth = 100;
    /**
     * Used as a bounding box when thumbReducer is 0. Thumbnailator's size() keeps the aspect
     * ratio, so a 400x200 image becomes 100x50.
     */
    public static Integer thumbHeight = 100;
    /**
     * Factor for modes 1 and 2; a 1000x800 image becomes 200x160.
     */
    public static Double thumbScale = 0.2d;
    public static Integer thumbReducer = 0; // 0 = Use FIXED LENGTHS, 1 = USE SCALES, 2 = USE SCALE (LENGTHS are upper bound)


    /**
     * Returns the single shared map, so types registered on it also affect mime().
     */
    public static MimetypesFileTypeMap getMimetypesFileTypeMap() {
        return mfm;
    }

    public static String mime(String fileName) {
        // The type is looked up from the file name's extension, not from the file's content.
        return mfm.getContentType(fileName);
    }

    ////////////////////////////////////////////////
    // DB: Db file path.
    public static String getDbPath(Part part, String subFolder) {
        // Gives the path relative to the upload folder, e.g. subFolder "docs" and file "a.pdf"
        // give "docs/a.pdf". It does not include the millisecond folder that unique uploads add.
        return IoUtil.addEndingSlash(subFolder) + part.getSubmittedFileName(); // always relative path/link!
    }

    ////////////////////////////////////////////////
    // FILES: Delete files
    public static void deletePublic(String prevFile) throws IOException {
        // A null prevFile does nothing. Backup and delete errors are logged, not thrown; only
        // building the folder path can throw.
        backupAndDeleteFile(getPublicFolder(""), prevFile, fileBackupPublicFolder);
    }

    public static void deletePrivate(String prevFile) throws IOException {
        backupAndDeleteFile(getPrivateFolder(""), prevFile, fileBackupPrivateFolder);
    }

    ////////////////////////////////////////////////
    // FILES: Exist and Download files
    public static boolean existInPrivate(String fileName)  throws IOException {
        // fileName is relative to the private upload folder, as stored by getDbPath.
        return IoUtil.exists(getPrivateFolder("") + fileName);
    }

    public static boolean existInPublic(String fileName)  throws IOException {
        return IoUtil.exists(getPublicFolder("") + fileName);
    }

    public static InputStream downloadPublicStream(String fileName) throws IOException {
        return downloadStream(getPublicFolder("") + fileName);
    }

    public static InputStream downloadPrivateStream(String fileName) throws IOException {
        return downloadStream(getPrivateFolder("") + fileName);
    }

    public static InputStream downloadtPublicStreamThumb(String fileName) throws IOException {
        // Only names ending in jpg, jpeg or png get a thumbnail; the check is case-sensitive here.
        // The thumbnail keeps the same relative path under the thumbnail folder, so it is built
        // once and served from disk afterwards.
        if (isThumb(fileName)) {
            if (IoUtil.exists(getPublicFolderThumb("") + fileName)) {
                return downloadStream(getPublicFolderThumb("") + fileName);
            } else { // Create Thumb and Download
                // The original is closed by try-with-resources before the new thumbnail file is
                // opened for reading.
                try (InputStream is = new FileInputStream(getPublicFolder("") + fileName)) {
                    createThumb(is, getPublicFolderThumb(""), fileName);
                }
                return downloadStream(getPublicFolderThumb("") + fileName);
            }
        } else {    // Otherwise, download file
            return downloadPublicStream(fileName);
        }
    }

    public static InputStream downloadtPrivateStreamThumb(String fileName) throws IOException {
        if (isThumb(fileName)) {
            if (IoUtil.exists(getPrivateFolderThumb("") + fileName)) {
                return downloadStream(getPrivateFolderThumb("") + fileName);
            } else { // Create Thumb and Download
                try (InputStream is = new FileInputStream(getPrivateFolder("") + fileName)) {
                    createThumb(is, getPrivateFolderThumb(""), fileName);
                }
                return downloadStream(getPrivateFolderThumb("") + fileName);
            }
        } else {    // Otherwise, download file
            return downloadPrivateStream(fileName);
        }
    }

    /**
     * Here file is a full path, and the cached thumbnail path is the temp folder string followed
     * by that whole path.
     */
    public static InputStream downloadStreamThumb(String file) throws IOException {
        if (isThumb(file)) {
            if (IoUtil.exists(getTempFolder("") + file)) {
                return downloadStream(getTempFolder("") + file);
            } else { // Create Thumb and Download
                try (InputStream is = new FileInputStream(file)) {
                    createThumb(is, getTempFolder(""), file);
                }
                return downloadStream(getTempFolder("") + file);
            }
        } else {    // Otherwise, download file
            return downloadStream(file);
        }
    }

    /**
     * A null name gives null. The caller owns the returned stream and must close it. A missing
     * file is logged and reported as the "error.download" message, with the exception text added
     * only when errorDetails is on.
     */
    public static InputStream downloadStream(String file) {
        try {
            if (file == null) {
                return null;
            } else {
                return new BufferedInputStream(new FileInputStream(new File(file)));
            }
        } catch (FileNotFoundException ex) {
            AppLog.fatal(ex, null);
            if (errorDetails) {
                throw new UserMessageException("error.download", new String[]{IoUtil.getFileName(file), ex.getMessage()});
            }
            throw new UserMessageException("error.download", new String[]{IoUtil.getFileName(file)});
        }
    }

    ////////////////////////////////////////////////
    // FILES: DELETE FILES
    private static void backupAndDeleteFile(String folder, String prevFile, String privateOrPublic)  {
        String path = null;
        try {
            if (prevFile != null) {
                if (fileBackup) { // Backup
                    // The backup goes under rootFolder + backup folder + the file's own sub
                    // folder, with a name from IoUtil.getFileNameTimeMillis, so repeated
                    // replacements of one file do not overwrite each other.
                    path = IoUtil.formatToUnixAndMakeMissingFolders(rootFolder + privateOrPublic + IoUtil.getFileFolder(prevFile)) + IoUtil.getFileNameTimeMillis(IoUtil.getFileName(prevFile));
                    // The copy is skipped when the original is missing, but the delete below is
                    // still attempted.
                    if (IoUtil.exists(folder + prevFile)) {
                        IoUtil.copyFile(folder + prevFile, path);
                    }
                }
                IoUtil.deleteFile(folder + prevFile);
            }
        } catch (IOException ex) {
            AppLog.fatal(ex, path);
        }
    }

    ////////////////////////////////////////////////
    // FILES: FOLDERS
    public static String getPublicFolder(String subFolder)  throws IOException {
        // Joins rootFolder, the area folder and subFolder with IoUtil.addEndingSlash applied. The
        // four helpers below follow the same pattern with their own folders, each call passing the
        // result through IoUtil.formatToUnixAndMakeMissingFolders.
        return IoUtil.formatToUnixAndMakeMissingFolders(rootFolder + fileUploadPublicFolder + IoUtil.addEndingSlash(subFolder));
    }

    public static String getPrivateFolder(String subFolder)  throws IOException {
        return IoUtil.formatToUnixAndMakeMissingFolders(rootFolder + fileUploadPrivateFolder + IoUtil.addEndingSlash(subFolder));
    }

    public static String getPublicFolderThumb(String subFolder)  throws IOException {
        return IoUtil.formatToUnixAndMakeMissingFolders(rootFolder + thumbPublicFolder + IoUtil.addEndingSlash(subFolder));
    }

    public static String getPrivateFolderThumb(String subFolder)  throws IOException {
        return IoUtil.formatToUnixAndMakeMissingFolders(rootFolder + thumbPrivateFolder + IoUtil.addEndingSlash(subFolder));
    }

    public static String getTempFolder(String subFolder)  throws IOException {
        return IoUtil.formatToUnixAndMakeMissingFolders(rootFolder + tempPrivateFolder + IoUtil.addEndingSlash(subFolder));
    }

    ////////////////////////////////////////////////
    // FILES: UPLOAD FILES
    public static void uploadPublicUnique(Part part, String prevSavedFile, String subFolder)  throws IOException {
        // The previous file is deleted (and backed up) before the size check in upload, so it is
        // gone even if the new part is then rejected.
        deletePublic(prevSavedFile);
        upload(part, getPublicFolder(subFolder), fileUploadMaxSizePublic, true);
    }

    public static void uploadPublic(Part part, String prevSavedFile, String subFolder)  throws IOException {
        deletePublic(prevSavedFile);
        upload(part, getPublicFolder(subFolder), fileUploadMaxSizePublic, false);
    }

    public static void uploadPrivateUnique(Part part, String prevSavedFile, String subFolder)  throws IOException {
        deletePrivate(prevSavedFile);
        upload(part, getPrivateFolder(subFolder), fileUploadMaxSizePrivate, true);
    }

    public static void uploadPrivate(Part part, String prevSavedFile, String subFolder)   throws IOException {
        deletePrivate(prevSavedFile);
        upload(part, getPrivateFolder(subFolder), fileUploadMaxSizePrivate, false);
    }

    //////////////////////////////////////////////////
    // THUMB: upload
    public static void uploadPublicThumb(Part part, String prevSavedFile, String subFolder) throws IOException {
        // Order: the original is replaced first, then the old thumbnail is deleted, then a new one
        // is built from the part's input stream again.
        uploadPublic(part, prevSavedFile, subFolder);
        deleteThumb(getPublicFolderThumb(""), prevSavedFile);
        uploadThumb(part, getPublicFolderThumb(subFolder));
    }

    public static void uploadPrivateThumb(Part part, String prevSavedFile, String subFolder) throws IOException {
        uploadPrivate(part, prevSavedFile, subFolder);
        deleteThumb(getPrivateFolderThumb(""), prevSavedFile);
        uploadThumb(part, getPrivateFolderThumb(subFolder));
    }

    ////////////////////////////////////////////////////////
    // THUMB: Delete

    public static void deletePublicThumb(String prevSavedFile) throws IOException {
        // Removes the thumbnail without backup, then the original with backup.
        deleteThumb(getPublicFolderThumb(""), prevSavedFile);
        deletePublic(prevSavedFile);
    }

    public static void deletePrivateThumb(String prevSavedFile) throws IOException {
        deleteThumb(getPrivateFolderThumb(""), prevSavedFile);
        deletePrivate(prevSavedFile);
    }

    private static void deleteThumb(String folder, String prevSavedFile) throws IOException {
        if (prevSavedFile != null) {
            // A thumbnail keeps the original's relative path, so the same saved name locates it.
            IoUtil.deleteFile(folder + prevSavedFile);
        }
    }

    //////////////////////////////////////////////////////////
    // THUMB: IS Thumb

    private static boolean isThumb(String file) {
        // Matches on the name's ending only, without a dot, and is case-sensitive; callers that
        // lowercase the name first also accept upper-case extensions.
        return (file != null && (file.endsWith("jpg") || file.endsWith("jpeg") || file.endsWith("png")));
    }

    //////////////////////////////////////////////////////////
    // THUMB: Upload
    private static void uploadThumb(Part part, String folder) throws IOException {
        if (part != null) {
            // Lowercased, so the thumbnail is stored under the lowercase name; a later download
            // thumbnail for "A.PNG" will not find it by the original case.
            String file = part.getSubmittedFileName().toLowerCase();
            // Rejects names that step out of the folder, e.g. "../x.png".
            if (!isInsideFolder(folder, folder + file)) {
                throw new UserMessageException("error.uploadfailed", new String[]{part.getSubmittedFileName()});
            }
            try (InputStream is = part.getInputStream()) {
                createThumb(is, folder, file);
            }
        }
    }

    private static boolean isInsideFolder(String folder, String path) {
        // Both paths are made absolute and normalized before comparing. For example, "/r/thumb/"
        // with "../../etc/x" resolves to "/etc/x" and fails. Path.startsWith compares whole name
        // elements, so "/r/thumbx/a" is not inside "/r/thumb".
        Path base = Paths.get(folder).toAbsolutePath().normalize();
        return Paths.get(path).toAbsolutePath().normalize().startsWith(base);
    }

    private static void createThumb(InputStream is, String folder, String file) throws IOException {
        // Non-image names return without writing anything, as do thumbReducer values other than 0,
        // 1 or 2.
        if (isThumb(file.toLowerCase())) {
            IoUtil.foldersCreate(IoUtil.getFileFolder(folder + file));
            if (thumbReducer == 0) { // Fixed
                Thumbnails.of(is).size(thumbWidth, thumbHeight).toFile(folder + file);
            } else if (thumbReducer == 1) { // Scale
                Thumbnails.of(is).scale(thumbScale).toFile(folder + file);
            } else if (thumbReducer == 2) { // Upper bound
                // Mode 2 example: 1000x800 is scaled by 0.2 to 200x160, then fitted into
                // min(100,200) by min(100,160), i.e. a 100x100 box; keeping the aspect ratio gives
                // 100x80.
                BufferedImage scaled = Thumbnails.of(is).scale(thumbScale).asBufferedImage();
                Thumbnails.of(scaled).size(Math.min(thumbWidth, scaled.getWidth()), Math.min(thumbHeight, scaled.getHeight())).toFile(folder + file);
            }
        }
    }

    //////////////////////////////////////////////////////////////
    // Compression
    public static String getCompressedBase64(InputStream ins) throws IOException {
        ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
        // The gzip stream must be closed before toByteArray() so that its trailer is written;
        // otherwise the data would be incomplete.
        try (GZIPOutputStream zos = new GZIPOutputStream(rstBao)) {
            zos.write(IoUtil.toByte(ins));
        }
        return Base64.getEncoder().encodeToString(rstBao.toByteArray());
    }

    public static byte[] getDecompressBase64ToByte(String compresed) throws IOException, DataFormatException {
        // Reverses getCompressedBase64. Input that is not Base64 makes the decoder throw
        // IllegalArgumentException, and non-gzip bytes make GZIPInputStream throw IOException.
        byte[] bytes = Base64.getDecoder().decode(compresed);
        try (GZIPInputStream zi = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return IoUtil.toByte(zi);
        }
    }

    public static String getDecompressBase64(String compresed) throws IOException, DataFormatException {
        byte[] result = getDecompressBase64ToByte(compresed);
        // The bytes are decoded with the platform default charset.
        return new String(result, 0, result.length);
    }

    //////////////////////////////////////////////////////////////////
    private static void validateUpload(Part part, int maxSize) {
        // Strictly greater fails, so a part of exactly 512000 bytes passes the default limit and
        // 512001 is rejected. The message arguments are the limit, the actual size and the file
        // name.
        if (part.getSize() > maxSize) {
            throw new UserMessageException("error.uploadlimit",
                    new String[]{String.valueOf(maxSize), String.valueOf(part.getSize()), part.getSubmittedFileName()});
        }
    }

    /**
     * Uploads a part into the folder after checking its size.
     * With unique set, the file goes into a sub folder named by the current time in milliseconds.
     *
     * @param part
     * @param folder
     * @param maxSize
     * @param unique
     */
    public static void upload(Part part, String folder, int maxSize, boolean unique) {
        // A null part is ignored.
        if (part != null) {
            validateUpload(part, maxSize);
            String destination;
            if (unique) {
                destination = folder + System.currentTimeMillis() + "/" + part.getSubmittedFileName();
            } else {
                destination = folder + part.getSubmittedFileName();
            }
            // The destination is checked against the folder before anything is written, so names
            // such as "../../x" are refused.
            if (!isInsideFolder(folder, destination)) {
                throw new UserMessageException("error.uploadfailed", new String[]{part.getSubmittedFileName()});
            }
            try (InputStream in = part.getInputStream()) {
                IoUtil.write(destination, in);
            } catch (IOException ex) {
                AppLog.fatal(ex, null);
                if (errorDetails) {
                    throw new UserMessageException("error.uploadfailed", new String[]{part.getSubmittedFileName(), ex.getMessage()});
                }
                throw new UserMessageException("error.uploadfailed", new String[]{part.getSubmittedFileName()});
            }
        }

    }
}
