/*
 * Checks `DefaultLocalizationManager`, which loads resource strings and a table of named formats
 * from a folder URL for a locale. `formatValue` looks up a format by key and applies it, and the
 * parse methods read the formatted text back. The tests compare against `DateFormat` and
 * `NumberFormat` results for the same locale rather than fixed text, except for a few US number
 * strings.
 */
package com.zenvotro.util.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.zenvotro.util.misc.MiscTest.date;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalizationTest {

    /**
     * Resolved from the test classpath; the constructors below read the resource and format files
     * from this folder.
     */
    private static final URL FOLDER = LocalizationTest.class.getResource("/localization/");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void resourceStringsPerLocale() throws Exception {
        LocalizationManager lm = new DefaultLocalizationManager(FOLDER);
        assertEquals("Hello", lm.getResourceValue("greeting"));
        try {
            lm.getResourceValue("nope");
            fail("found an absent resource");
        } catch (MissingResourceException e) {
        }
        // `isResourceValid` is false for an empty value and for a missing key. `getResourceValue`
        // throws only for the missing key.
        assertTrue(lm.isResourceValid("greeting"));
        assertFalse(lm.isResourceValid("empty"));
        assertFalse(lm.isResourceValid("nope"));

        LocalizationManager fr = new DefaultLocalizationManager(FOLDER, Locale.CANADA_FRENCH);
        assertEquals("Bonjour", fr.getResourceValue("greeting"));
        // The same "price" key gives the currency format of the manager's own locale.
        assertEquals(NumberFormat.getCurrencyInstance(Locale.CANADA_FRENCH).format(3.5),
            fr.formatValue("price", 3.5));
    }

    @Test
    public void formatValueFollowsTheFormatsFile() throws Exception {
        LocalizationManager lm = new DefaultLocalizationManager(FOLDER);
        Date when = date(2020, Calendar.MARCH, 4, 10, 45);
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(when),
            lm.formatValue("shortDate", when));
        assertEquals(DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US).format(when),
            lm.formatValue("mediumTime", when));
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.US)
            .format(when), lm.formatValue("stamp", when));
        assertEquals("$3.50", lm.formatValue("price", 3.5));
        assertEquals("25%", lm.formatValue("share", 0.25));
        assertEquals("1,234", lm.formatValue("count", 1234L));
        // A String under the key "anything" comes back unchanged. The unknown key "nope" below
        // throws `MissingPropertyException` naming that key.
        assertEquals("as is", lm.formatValue("anything", "as is"));
        try {
            lm.formatValue("nope", 1L);
            fail("formatted with an absent format");
        } catch (MissingPropertyException e) {
            assertEquals("nope", e.getPropertyID());
        }
    }

    @Test
    public void badFormatsFileStopsTheConstructor() throws IOException {
        String[] bad = {"DATE_S", "DATE_XX", "DATE_QS", "DATE_SQ", "?"};
        for (int i = 0; i < bad.length; i++) {
            // A fresh folder per case keeps each bad entry as the only format. The valid resources
            // file means the formats file alone makes the constructor throw.
            File dir = tmp.newFolder();
            Files.write(new File(dir, "resources_en_US.txt").toPath(), "a=b\n".getBytes("UTF-8"));
            Files.write(new File(dir, "formats_en_US.txt").toPath(), ("f=" + bad[i] + "\n").getBytes("UTF-8"));
            try {
                new DefaultLocalizationManager(dir.toURI().toURL());
                fail("accepted format " + bad[i]);
            } catch (ParseException e) {
            }
        }
    }

    @Test
    public void parsesWhatItFormats() throws Exception {
        LocalizationManager lm = new DefaultLocalizationManager(FOLDER);
        Date when = date(2020, Calendar.MARCH, 4, 10, 45);
        // Date-only parsing sets the time to midnight. Time-only parsing puts the time on the
        // Calendar epoch day in the local zone.
        assertEquals(date(2020, Calendar.MARCH, 4, 0, 0),
            lm.parseAsDateOnly(lm.formatValue("shortDate", when)));
        assertEquals(date(1970, Calendar.JANUARY, 1, 10, 45),
            lm.parseAsTimeOnly(lm.formatValue("mediumTime", when)));
        // The long date with short time keeps minutes but no seconds. Since `when` has none, the
        // full round trip gives it back exactly.
        assertEquals(when, lm.parseToDate(lm.formatValue("stamp", when), true, true));
        assertEquals(0.25, lm.parseToDouble(lm.formatValue("share", 0.25)), 0.0);
        assertEquals(3.5f, lm.parseToFloat(lm.formatValue("price", 3.5)), 0.0f);
        // The grouped text "1,234" parses to the plain value as both int and long.
        assertEquals(1234, lm.parseToInt(lm.formatValue("count", 1234L)));
        assertEquals(1234L, lm.parseToLong(lm.formatValue("count", 1234L)));
        try {
            lm.parseToInt("abc");
            fail("parsed abc");
        } catch (ParseException e) {
        }
    }
}
