/*
 * Exercises the jar classes against jars built by `JarFixtures`. `JarFile` serves entries and
 * reopens after close or change on disk. `JarLoader.readManifest` parses manifests.
 * `JarFileChecker`, fed by `JarLoader.processEntries`, compares jar classes with manifest
 * sections. `JarStreamHandler` opens entries through "jar:" URLs. Each test writes its jar into a
 * fresh `TemporaryFolder`.
 */
package com.zenvotro.util.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenvotro.util.io.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarTest {

    /**
     * The main section gives version 1.0, then come two named sections. The first names a class
     * that is in the jar and marks it as a bean. The second names a class the jar lacks, which
     * makes it a missing class for the checker.
     */
    static final String MANIFEST = "Manifest-Version: 1.0\n\n"
        + "Name: pkg/Hello.class\nJava-Bean: True\nDigest-Algorithms: SHA MD5\n"
        + "SHA-Digest: c2hh\nMD5-Digest: bWQ1\n\n"
        + "Name: pkg/Missing.class\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(java.io.InputStream is) throws IOException {
        return new String(StreamUtil.inputStreamToBytes(is), "UTF-8");
    }

    /**
     * Sorts the names so the assertions do not depend on the order the zip lists its entries.
     */
    private static List<String> names(Enumeration<?> e) {
        List<String> l = new ArrayList<String>();
        while (e.hasMoreElements()) {
            l.add((String) e.nextElement());
        }
        Collections.sort(l);
        return l;
    }

    @Test
    public void jarFileServesEntriesAndReopens() throws IOException {
        File jar = JarFixtures.helloJar(tmp.getRoot(), MANIFEST);
        JarFile jf = new JarFile(jar.getPath());
        assertEquals(jar.getPath(), jf.getName());
        assertEquals(jar.length(), jf.getSize());
        assertEquals(java.util.Arrays.asList("META-INF/MANIFEST.MF", "pic.gif", "pkg/Base.class",
            "pkg/Hello.class", "res.txt"), names(jf.getEntryNames()));
        assertEquals("some text", read(jf.getInputStream("res.txt")));
        // "some text" is nine bytes, so the size is the uncompressed length of the entry.
        assertEquals(9, jf.getSize("res.txt"));
        // An entry that is not in the jar gives null, not an exception.
        assertNull(jf.getInputStream("nothing"));
        assertEquals(1.0f, jf.getManifest().getVersion(), 0.0f);

        jf.close();
        assertFalse(jf.isOpen());
        // Reading after `close` reopens the file, as the `isOpen` check below shows.
        assertEquals("some text", read(jf.getInputStream("res.txt")));
        assertTrue(jf.isOpen());

        // The file changes on disk; reload reads the new entries and manifest.
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        entries.put("new.txt", "new".getBytes("UTF-8"));
        File other = JarFixtures.zip(tmp.newFile("other.jar"), entries);
        // The replacement jar has one entry and no manifest, so after `reload` the earlier
        // manifest must be gone rather than kept.
        Files.move(other.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertTrue(jf.reload());
        assertEquals(Collections.singletonList("new.txt"), names(jf.getEntryNames()));
        assertNull(jf.getManifest());
        assertEquals("new", read(jf.getInputStream("new.txt")));
    }

    /**
     * Builds a throwaway jar with an optional manifest and one other entry, and returns what
     * `readManifest` makes of it. The ZipFile is closed in the finally block even if parsing
     * throws.
     */
    private JarManifest manifestOf(String text) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        if (text != null) {
            entries.put("META-INF/MANIFEST.MF", text.getBytes("UTF-8"));
        }
        entries.put("x.txt", new byte[1]);
        File f = JarFixtures.zip(tmp.newFile(), entries);
        ZipFile zf = new ZipFile(f);
        try {
            return new JarLoader().readManifest(zf);
        } finally {
            zf.close();
        }
    }

    @Test
    public void readManifestReadsSectionsAndRefusesBadOnes() throws IOException {
        JarManifest m = manifestOf(MANIFEST);
        assertEquals(1.0f, m.getVersion(), 0.0f);
        // Only the two named sections count. The second has no Java-Bean line, so it reports
        // false.
        assertEquals(2, m.size());
        assertTrue(m.getEntry("pkg/Hello.class").isJavaBean());
        assertFalse(m.getEntry("pkg/Missing.class").isJavaBean());

        // Null comes back for a jar with no manifest, one with no Manifest-Version main section,
        // and one with a line that has no colon.
        assertNull(manifestOf(null));
        assertNull(manifestOf("Name: pkg/Hello.class\n"));
        assertNull(manifestOf("Manifest-Version: 1.0\nName: a\nno colon here\n"));

        // A long name is wrapped onto lines that begin with a space.
        m = manifestOf("Manifest-Version: 1.0\nCreated-By: 17 (a long\n  tool name)\n\n"
            + "Name: pkg/with/a/long/\n path/Hello.class\nJava-Bean: True\n");
        // The continuation lines lose their leading space and join the previous line, so the name
        // reads "pkg/with/a/long/" followed by "path/Hello.class".
        assertEquals(1, m.size());
        assertTrue(m.getEntry("pkg/with/a/long/path/Hello.class").isJavaBean());
    }

    @Test
    public void checkerSortsClassesAgainstTheManifest() throws IOException {
        File jar = JarFixtures.helloJar(tmp.getRoot(), MANIFEST);
        JarFile jf = new JarFile(jar.getPath());
        JarFileChecker checker = new JarFileChecker(jf);
        ZipFile zf = new ZipFile(jar);
        // Each zip entry is passed to the checker, and `summarize` must run before the getters are
        // read. Hello is in both the jar and the manifest, so it is confirmed. Base is only in the
        // jar, so it is unlisted. Missing is only in the manifest, so it is missing.
        new JarLoader().processEntries(zf, checker);
        zf.close();
        checker.summarize();
        assertEquals(Collections.singleton("pkg/Hello.class"), checker.getConfirmedClasses().keySet());
        assertEquals(Collections.singletonList("pkg/Base.class"), checker.getUnlistedClasses());
        assertEquals(Collections.singletonList("pkg/Missing.class"), checker.getMissingClasses());

        // A reload empties the manifest the checker holds.
        jf.reload();
        // The lists are worked out again only when `summarize` runs, so it is called again after
        // the reload.
        checker.summarize();
        assertTrue(checker.getMissingClasses().isEmpty());
    }

    @Test
    public void jarUrlsReadEntries() throws IOException {
        File jar = JarFixtures.helloJar(tmp.getRoot(), MANIFEST);
        JarStreamHandlerFactory factory = new JarStreamHandlerFactory();
        // Only the "jar" protocol gets a handler. Null for others leaves them to the standard URL
        // handlers.
        assertNull(factory.createURLStreamHandler("http"));
        JarStreamHandler handler = (JarStreamHandler) factory.createURLStreamHandler("jar");

        // The URL names the jar's file path, then '#', then the entry. The handler is passed
        // explicitly, so the factory does not need to be installed.
        URL res = new URL(null, "jar:" + jar.getPath() + "#res.txt", handler);
        URLConnection c = res.openConnection();
        // The content type follows the entry's extension: ".txt" is not known, while ".gif" maps
        // to "image/gif".
        assertEquals("content/unknown", c.getContentType());
        assertEquals("some text", read(c.getInputStream()));
        URL gif = new URL(null, "jar:" + jar.getPath() + "#pic.gif", handler);
        assertEquals("image/gif", gif.openConnection().getContentType());

        try {
            // Without an entry after '#', opening the connection throws IOException.
            new URL(null, "jar:" + jar.getPath(), handler).openConnection();
            fail("opened a jar URL without an entry");
        } catch (IOException e) {
        }
    }
}
