/*
 * Covers the misc helpers: `DateTimeParser` and `NumberParser` reading their own output, the
 * `StringUtil` text functions, `ValueConversionUtil` class matching and default values,
 * `LogManager` level filtering, and `FileNameMapImpl` content types. The public `date` helper is
 * also used by the localization tests.
 */
package com.zenvotro.util.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class MiscTest {

    /** A local date and time, to the minute. */
    public static Date date(int year, int month, int day, int hour, int minute) {
        // `clear` zeroes the seconds, milliseconds and other fields, so two calls with the same
        // arguments give equal Dates. The month is zero-based as in Calendar.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void dateTimeParserReadsItsOwnFormats() throws ParseException {
        DateTimeParser p = new DateTimeParser();
        Date when = date(2020, Calendar.MARCH, 4, 10, 45);
        // Each text comes from a format the parser itself supplies.
        String dateText = p.getDateFormat(DateTimeParser.DT_SHORT).format(when);
        String timeText = p.getTimeFormat(DateTimeParser.DT_SHORT).format(when);
        String bothText = p.getDateTimeFormat(DateTimeParser.DT_MEDIUM, DateTimeParser.DT_SHORT).format(when);

        assertEquals(date(2020, Calendar.MARCH, 4, 0, 0), p.parseAsDateOnly(bothText));
        assertEquals(date(1970, Calendar.JANUARY, 1, 10, 45), p.parseAsTimeOnly(timeText));
        assertEquals(when, p.parseToDate(bothText, true, true));
        // With only the date required, date-only text gives midnight. With only the time required,
        // time-only text lands on the epoch day.
        assertEquals(date(2020, Calendar.MARCH, 4, 0, 0), p.parseToDate(dateText, true, false));
        assertEquals(date(1970, Calendar.JANUARY, 1, 10, 45), p.parseToDate(timeText, false, true));
        // Text that holds both still parses fully when only the time is required.
        assertEquals(when, p.parseToDate(bothText, false, true));
        try {
            // Requiring neither part is a wrong call, so it throws `IllegalArgumentException`
            // rather than `ParseException`.
            p.parseToDate(bothText, false, false);
            fail("parsed with neither date nor time required");
        } catch (IllegalArgumentException e) {
        }
        // Each allowed pair of flags must reject text that holds no date.
        boolean[][] hints = {{true, true}, {true, false}, {false, true}};
        for (int i = 0; i < hints.length; i++) {
            try {
                p.parseToDate("no date", hints[i][0], hints[i][1]);
                fail("parsed text that is no date");
            } catch (ParseException e) {
            }
        }
    }

    @Test
    public void numberParser() throws ParseException {
        NumberParser p = new NumberParser(Locale.US);
        // With the US locale, percent text is divided by 100 ("50%" becomes 0.5), and currency and
        // grouped text parse to plain numbers.
        assertEquals(0.5, p.parseToDouble("50%"), 0.0);
        assertEquals(3.5f, p.parseToFloat("$3.50"), 0.0f);
        assertEquals(1234, p.parseToInt("1,234"));
        assertEquals(1234L, p.parseToLong("1,234"));
        try {
            p.parseToDouble("abc");
            fail("parsed abc");
        } catch (ParseException e) {
        }
    }

    @Test
    public void stringUtil() {
        // The empty column in the middle is kept but the trailing one is dropped, so "a,,b," gives
        // three parts.
        assertArrayEquals(new String[] {"a", "", "b"}, StringUtil.splitString("a,,b,", ','));
        assertEquals("x--y--", StringUtil.replace("x.y.", '.', "--"));
        // All repeats of the character are removed, so text made only of it becomes empty.
        assertEquals("a/", StringUtil.stripLeadingChar("//a/", '/'));
        assertEquals("/a", StringUtil.stripTrailingChar("/a//", '/'));
        assertEquals("", StringUtil.stripLeadingChar("//", '/'));
        assertEquals(2, StringUtil.numOccurrencesOf("a/b/c", '/'));
        assertEquals("c", StringUtil.lastSubstring("a/b/c", '/'));
        // Without the character, the last piece is empty text, and `getLastIndex` gives -1.
        assertEquals("", StringUtil.lastSubstring("abc", '/'));
        assertEquals(3, StringUtil.getLastIndex("a.b.c", '.'));
        assertEquals(-1, StringUtil.getLastIndex("abc", '.'));
    }

    /**
     * Has only a constructor that takes an int, so `getDefaultValue` must call it with a default
     * argument. The field ends up 0, not -1.
     */
    public static class OnlyInt {
        public int value = -1;

        public OnlyInt(int v) {
            value = v;
        }
    }

    @Test
    public void valueConversion() {
        // Numeric primitives and number wrappers count as equivalent, including Number with
        // Integer. char and String do not.
        assertTrue(ValueConversionUtil.equivalentClasses(int.class, Double.class));
        assertTrue(ValueConversionUtil.equivalentClasses(boolean.class, Boolean.class));
        assertFalse(ValueConversionUtil.equivalentClasses(char.class, String.class));
        assertFalse(ValueConversionUtil.equivalentClasses(String.class, Integer.class));
        assertTrue(ValueConversionUtil.equivalentClasses(Number.class, Integer.class));
        // Neither an interface nor void has a default value to compare.
        assertFalse(ValueConversionUtil.equivalentClasses(int.class, Runnable.class));
        assertFalse(ValueConversionUtil.equivalentClasses(void.class, Integer.class));

        assertEquals(Integer.valueOf(0), ValueConversionUtil.getDefaultValue(int.class));
        assertEquals("", ValueConversionUtil.getDefaultValue(StringBuffer.class).toString());
        assertEquals(0, ((OnlyInt) ValueConversionUtil.getDefaultValue(OnlyInt.class)).value);
    }

    @Test
    public void logManagerPrintsWithinItsLevel() throws Exception {
        // LogManager takes System.out when its class starts, so a copy of it is started here,
        // after System.out is captured.
        URL classes = LogManager.class.getProtectionDomain().getCodeSource().getLocation();
        // The null parent makes this loader define `LogManager` again instead of handing it to the
        // application loader, so its class setup runs after the capture. Because this class is
        // separate from `LogManager`, its method is reached by reflection.
        ClassLoader fresh = new URLClassLoader(new URL[] {classes}, null);
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            Class<?> log = fresh.loadClass(LogManager.class.getName());
            Method m = log.getMethod("log", int.class, String.class, String.class);
            m.invoke(null, Integer.valueOf(LogManager.ALL), "Mod", "too detailed");
            m.invoke(null, Integer.valueOf(LogManager.DEBUG), "Mod", "shown text");
        } finally {
            // Restored in finally so a failing call does not leave System.out captured for later
            // tests.
            System.setOut(out);
        }
        String text = bytes.toString();
        // The ALL-level message is filtered out, while the DEBUG one is printed as "LOG (" …
        // "[Mod]: " plus the text.
        assertFalse(text.contains("too detailed"));
        assertTrue(text, text.startsWith("LOG ("));
        assertTrue(text, text.trim().endsWith("[Mod]: shown text"));
    }

    @Test
    public void fileNameMap() {
        FileNameMapImpl map = new FileNameMapImpl();
        // The extension matches regardless of case. An unknown extension and a name without one
        // both give "content/unknown".
        assertEquals("image/jpg", map.getContentTypeFor("PIC.JPG"));
        assertEquals("content/unknown", map.getContentTypeFor("a.txt"));
        assertEquals("content/unknown", map.getContentTypeFor("noext"));
    }
}
