/*
 * Checks the io helpers of this package: `ColumnDelimitedReader`, `ExtensionFileFilter`,
 * `FileUtil` and `StreamUtil`. Reader tests build text in memory and call `readColumns` line by
 * line until it returns null. File tests work inside a `TemporaryFolder`, which JUnit creates
 * before each test and deletes after it. The one copy that has no folder in its destination path
 * writes to the working folder instead, so that test deletes its file itself.
 */
package com.zenvotro.util.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.text.ParseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Splits on commas and registers '[' ']' as a marker pair, so text between the brackets stays
     * one column even if it holds commas. `addMarker` reports acceptance with true, and the
     * assertion stops any test whose setup pair is refused.
     */
    private static ColumnDelimitedReader reader(String text) {
        ColumnDelimitedReader r = new ColumnDelimitedReader(new StringReader(text), ',');
        assertTrue(r.addMarker('[', ']'));
        return r;
    }

    @Test
    public void readsColumns() throws Exception {
        // The comment marker is set before the first read, so the "#" line is skipped, and so is
        // the blank line. The first row is then "Hello, [red, green] , abc", read as three trimmed
        // columns with the brackets removed.
        ColumnDelimitedReader r = reader("# comment\n\nHello, [red, green] , abc\na\\,b,c\na,,b,\n");
        r.setCommentLineMarker("#");
        assertArrayEquals(new String[] {"Hello", "red, green", "abc"}, r.readColumns());
        // A backslash keeps the comma that follows it from splitting the column, and the backslash
        // stays in the returned text.
        assertArrayEquals(new String[] {"a\\,b", "c"}, r.readColumns());
        // Empty columns are kept, including the one after the trailing comma, so "a,,b," gives
        // four columns.
        assertArrayEquals(new String[] {"a", "", "b", ""}, r.readColumns());
        assertNull(r.readColumns());

        // Quotes begin and end a column with the same character.
        ColumnDelimitedReader quoted = new ColumnDelimitedReader(new StringReader("a, \"red, green\",b"), ',');
        assertTrue(quoted.addMarker('"', '"'));
        assertArrayEquals(new String[] {"a", "red, green", "b"}, quoted.readColumns());
    }

    @Test
    public void addMarkerRefusals() {
        ColumnDelimitedReader r = reader("");
        // '[' is already an opening marker, so pairing it with another closer is refused with
        // false rather than an exception.
        assertFalse(r.addMarker('[', ')'));
        assertTrue(r.addMarker('(', ')'));
        // Each pair uses the delimiter, a space or the backslash as one of its ends, and each must
        // be refused with IllegalArgumentException.
        char[][] bad = {{',', ']'}, {'<', ' '}, {'\\', '>'}};
        for (int i = 0; i < bad.length; i++) {
            try {
                r.addMarker(bad[i][0], bad[i][1]);
                fail("accepted marker " + bad[i][0] + bad[i][1]);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Test
    public void eachLineStartsWithNoMarkerOpen() throws Exception {
        // The first line opens a second '[' inside an open one and throws ParseException. The next
        // call must still start cleanly on "c,d". The unclosed "[open" on the third line gives the
        // column "open", and the line after it reads normally.
        ColumnDelimitedReader r = reader("[a[b]\nc,d\nx,[open\nc,d\n");
        try {
            r.readColumns();
            fail("read a nested marker");
        } catch (ParseException e) {
        }
        assertArrayEquals(new String[] {"c", "d"}, r.readColumns());
        assertArrayEquals(new String[] {"x", "open"}, r.readColumns());
        assertArrayEquals(new String[] {"c", "d"}, r.readColumns());
    }

    @Test
    public void extensionFileFilter() throws IOException {
        // "a" is added twice but listed once, and the description keeps "a" before "b".
        ExtensionFileFilter filter = new ExtensionFileFilter("a");
        filter.addExtension("b");
        filter.addExtension("a");
        assertEquals("*.a, *.b", filter.getDescription());
        assertTrue(filter.accept(new File("x.b")));
        // The extension must match exactly, case included. A name that is only ".a" or ends in a
        // bare dot is not accepted.
        assertFalse(filter.accept(new File("x.B")));
        assertFalse(filter.accept(new File("x.ab")));
        assertFalse(filter.accept(new File(".a")));
        assertFalse(filter.accept(new File("a.")));
        // A folder passes whatever its name, even with an extension the filter does not list.
        assertTrue(filter.accept(tmp.newFolder("folder.txt")));
    }

    private static String read(File f) throws IOException {
        // Reads the whole file and decodes it as UTF-8, which matches how the tests wrote it.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void copyDirCopiesATree() throws IOException {
        File from = tmp.newFolder("from");
        new File(from, "sub/deeper").mkdirs();
        Files.write(new File(from, "top.txt").toPath(), "top".getBytes("UTF-8"));
        Files.write(new File(from, "sub/deeper/low.txt").toPath(), "low".getBytes("UTF-8"));
        // Neither "to" nor "to/made" exists yet, so copying with true must create both parents.
        File to = new File(tmp.getRoot(), "to/made");
        FileUtil.copyDir(from.getPath(), to.getPath(), true);
        assertEquals("top", read(new File(to, "top.txt")));
        assertEquals("low", read(new File(to, "sub/deeper/low.txt")));

        // The three copies that must throw are: a source onto itself written with a trailing
        // separator, a source that does not exist, and a destination that is absent while creation
        // is turned off.
        String[][] bad = {{from.getPath(), from.getPath() + File.separator},
            {new File(tmp.getRoot(), "none").getPath(), to.getPath()},
            {from.getPath(), new File(tmp.getRoot(), "absent").getPath()}};
        for (int i = 0; i < bad.length; i++) {
            try {
                FileUtil.copyDir(bad[i][0], bad[i][1], false);
                fail("copied " + bad[i][0] + " to " + bad[i][1]);
            } catch (IOException e) {
            }
        }

        // A folder that cannot be copied over a file of its name fails the copy; the rest is copied.
        File again = tmp.newFolder("again");
        // A plain file named "sub" stands where the copied folder "sub" would go.
        Files.write(new File(again, "sub").toPath(), "a file".getBytes("UTF-8"));
        try {
            FileUtil.copyDir(from.getPath(), again.getPath(), false);
            fail("reported a partial copy as done");
        } catch (IOException e) {
        }
        // "top.txt" is still copied even though the copy as a whole threw.
        assertEquals("top", read(new File(again, "top.txt")));
    }

    @Test
    public void copyFileFromPathAndUrl() throws IOException {
        // The name holds '#' and "%41", characters that mean something in URLs. The copy from
        // `toURI().toURL()` below must still reach this exact file.
        File src = tmp.newFile("f#1%41.txt");
        Files.write(src.toPath(), "file".getBytes("UTF-8"));
        File dst = new File(tmp.getRoot(), "x/y/g.txt");
        FileUtil.copyFile(src.getPath(), dst.getPath(), true);
        assertEquals("file", read(dst));
        File dst2 = new File(tmp.getRoot(), "x/h.txt");
        // Creation is off here, but it works because the copy above already made the folder "x".
        FileUtil.copyFile(src.toURI().toURL(), dst2.getPath(), false);
        assertEquals("file", read(dst2));

        // A destination with no folder part goes to the working folder.
        File here = new File("IoTest-copy.txt");
        try {
            FileUtil.copyFile(src.getPath(), here.getName(), true);
            assertEquals("file", read(here));
        } finally {
            // Runs even when an assertion fails, so no copy is left behind in the working folder.
            here.delete();
        }
    }

    @Test
    public void streamToBytesReadsPastOneBuffer() throws IOException {
        byte[] data = new byte[12345];
        for (int i = 0; i < data.length; i++) {
            // The byte cast wraps `i` every 256 values. Any lost, repeated or reordered chunk in
            // the 12345-byte result therefore shows up as a mismatch.
            data[i] = (byte) i;
        }
        assertArrayEquals(data, StreamUtil.inputStreamToBytes(new ByteArrayInputStream(data)));
    }
}
