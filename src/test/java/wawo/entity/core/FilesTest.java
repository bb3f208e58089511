/*
 * Tests the file-backed helpers: PropertyData writes and reloads a properties file, AppIo stores
 * uploads, thumbnails, backups and compressed text under a temp root set in a static field, and
 * AppCache keeps values keyed by class or by string. Uploads go in as Part proxies built by part
 * from a name and bytes.
 */
package wawo.entity.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.http.Part;

import org.junit.jupiter.api.Test;

class FilesTest {

    @Test
    void settingsFile() throws Exception {
        String path = Files.createTempDirectory("prop") + "/app.properties";
        PropertyData data = new PropertyData(path);
        // Constructing PropertyData for a missing file writes it with just # Empty file.
        assertEquals("# Empty file", Files.readString(Path.of(path)));
        data.update("name", "wawo");
        data.update("none", null);
        // After reload, ; inside an element reads back as , and the empty element as a space in
        // selectArray but as an empty string in selectList.
        data.updateArray("list", new String[]{"a;b", "", "c"});
        data.save();

        PropertyData loaded = new PropertyData(path);
        assertEquals("wawo", loaded.select("name"));
        assertEquals("", loaded.select("none"));
        assertEquals("x", loaded.select("missing", "x"));
        assertArrayEquals(new String[]{"a,b", " ", "c"}, loaded.selectArray("list"));
        assertEquals(List.of("a,b", "", "c"), loaded.selectList("list"));
        // A missing key gives null from selectList, not an empty list.
        assertNull(loaded.selectList("missing"));

        loaded.setSeperator(",");
        loaded.setSeperatorReplacer("/");
        loaded.updateList("pipes", List.of("x,y", "z"));
        // With separator , and replacer /, x,y is stored as x/y, so the joined value x/y,z splits
        // back into two elements.
        assertEquals("x/y,z", loaded.select("pipes"));
        assertEquals(List.of("x/y", "z"), loaded.selectList("pipes"));

        for (String key : List.of("name", "none", "list", "pipes")) {
            loaded.remove(key);
        }
        loaded.save();
        // Saving after every key is removed deletes the file rather than writing an empty one.
        assertFalse(new File(path).exists());
    }

    static Part part(String name, byte[] bytes) {
        // Only getSubmittedFileName, getSize and getInputStream answer; any other Part method
        // throws UnsupportedOperationException with its name, and each getInputStream call gets a
        // fresh stream over the same bytes.
        return (Part) Proxy.newProxyInstance(Part.class.getClassLoader(), new Class[]{Part.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSubmittedFileName":
                    return name;
                case "getSize":
                    return (long) bytes.length;
                case "getInputStream":
                    return new ByteArrayInputStream(bytes);
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        });
    }

    @Test
    void fileStoreAndThumbnails() throws Exception {
        // rootFolder is static and needs a trailing slash, since the paths checked below are built
        // by concatenating onto it.
        AppIo.rootFolder = Files.createTempDirectory("io") + "/";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);

        AppIo.uploadPublicThumb(part("pic.png", png.toByteArray()), null, "img");
        assertTrue(AppIo.existInPublic("img/pic.png"));
        BufferedImage thumb = ImageIO.read(new File(AppIo.getPublicFolderThumb("img") + "pic.png"));
        // The 400 x 200 image comes back as 100 x 50 with its proportions kept.
        assertEquals(100, thumb.getWidth());
        assertEquals(50, thumb.getHeight());
        try (InputStream in = AppIo.downloadtPublicStreamThumb("img/pic.png")) {
            assertEquals(100, ImageIO.read(in).getWidth());
        }
        // Scaled to a fifth, 200 x 40, then bounded to 100 wide
        ByteArrayOutputStream wide = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1000, 200, BufferedImage.TYPE_INT_RGB), "png", wide);
        // thumbReducer is static, so it is set only around this upload and put back to 0 for the
        // rest.
        AppIo.thumbReducer = 2;
        AppIo.uploadPublicThumb(part("wide.png", wide.toByteArray()), null, "img");
        AppIo.thumbReducer = 0;
        assertEquals(20, ImageIO.read(new File(AppIo.getPublicFolderThumb("img") + "wide.png")).getHeight());

        AppIo.uploadPrivateUnique(part("note.txt", "hello".getBytes()), null, "docs");
        // uploadPrivateUnique puts the file into a new subfolder of docs, so the first entry is
        // that folder and note.txt sits inside it.
        File[] unique = new File(AppIo.getPrivateFolder("docs")).listFiles();
        assertEquals("hello", Files.readString(unique[0].toPath().resolve("note.txt")));

        // A name climbing out with ../ is refused with UserMessageException and nothing is written
        // at the root.
        assertThrows(UserMessageException.class, () -> AppIo.uploadPublic(part("../../escape.txt", new byte[1]), null, "img"));
        assertFalse(new File(AppIo.rootFolder + "escape.txt").exists());
        // One byte over fileUploadMaxSizePublic is refused with the message key error.uploadlimit.
        byte[] big = new byte[AppIo.fileUploadMaxSizePublic + 1];
        UserMessageException tooBig = assertThrows(UserMessageException.class, () -> AppIo.uploadPublic(part("big.bin", big), null, ""));
        assertEquals("error.uploadlimit", tooBig.getMessage());

        AppIo.deletePublic("img/pic.png");
        assertFalse(AppIo.existInPublic("img/pic.png"));
        // deletePublic keeps a copy under fileBackupPublicFolder/img whose name starts with pic_,
        // and downloading the removed file then raises UserMessageException.
        assertTrue(new File(AppIo.rootFolder + AppIo.fileBackupPublicFolder + "img").list()[0].startsWith("pic_"));
        assertThrows(UserMessageException.class, () -> AppIo.downloadPublicStream("img/pic.png"));

        String text = "compress me ".repeat(20);
        String packed = AppIo.getCompressedBase64(new ByteArrayInputStream(text.getBytes()));
        // Twenty repeats compress well, so even as Base64 the result is shorter than the text.
        assertTrue(packed.length() < text.length());
        assertEquals(text, AppIo.getDecompressBase64(packed));
        assertEquals("image/png", AppIo.mime("a.png"));
    }

    @Test
    void cache() {
        // AppCache holds class keys and string keys side by side; remove drops one key and clear
        // drops all, and its state is static.
        List<String> classes = Arrays.asList("a");
        List<String> names = Arrays.asList("b");
        AppCache.put(String.class, classes);
        AppCache.put("key", names);
        assertEquals(classes, AppCache.get(String.class));
        assertEquals(names, AppCache.get("key"));
        AppCache.remove(String.class);
        assertNull(AppCache.get(String.class));
        assertEquals(names, AppCache.get("key"));
        AppCache.put(String.class, classes);
        AppCache.clear();
        assertNull(AppCache.get(String.class));
        assertNull(AppCache.get("key"));
    }
}
