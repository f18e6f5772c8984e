package com.zenvotro.util.misc;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Holds 4 date, 4 time and 4x4 date-time formats for one locale, all indexed by the DT_*
 * constants.
 */
public class DateTimeParser {

    /**
     * These values are used directly as array indexes, so they must stay the contiguous range 0 to
     * 3.
     */
    public static final int DT_SHORT = 0;
    public static final int DT_MEDIUM = 1;
    public static final int DT_LONG = 2;
    public static final int DT_FULL = 3;

    public static final int DATE_REQUIRED = 0;
    public static final int DATE_OPTIONAL = 1;
    public static final int TIME_REQUIRED = 0;
    public static final int TIME_OPTIONAL = 1;

    private DateFormat[] dateFormats;
    private DateFormat[][] dateTimeFormats;
    private DateFormat[] timeFormats;
    private Locale locale;

    public DateTimeParser() {
	locale = Locale.US;
	initialize();
    }

    public DateTimeParser(Locale l) {
	locale = l;
	initialize();
    }

    /**
     * Parses the passed in String into a Date with only time information
     * present and relative to Jan 1st, 1970 00:00:00 AM.
     *
     * @throws ParseException if the string is in an invalid format and cannot
     * be parsed into a Date.
     */
    public Date parseAsTimeOnly(String value) throws ParseException {
	// Tries FULL first and works down to SHORT. DateFormat.parse may stop before trailing text, so
	// the first format that accepts a leading part of the string wins, and reordering changes the
	// results.
	int i = DT_FULL;
	while(i >= DT_SHORT) {
	    try {
		return timeFormats[i].parse(value);
	    } catch (ParseException e) {
		--i;
	    }
	}
	throw new ParseException("Unable to understand time format: "+value, 0);
    }

    /**
     * Parses the passed in String into a Date with only "date"
     * information present and the time corresponding to midnight (00:00:00).
     * For e.g., a string like 11/04/2002 10:45 AM will result in a Date object
     * representing 11/04/2002 00:00:00 AM when this method is called with the
     * given String.
     * If time information is needed, the caller needs to parse the original
     * String  using a different technique (See the <code>parseAsTimeOnly</code>
     * and the <code>parseToDate</code> methods.)
     *
     * @throws ParseException if the string is in an invalid format and cannot
     * be parsed into a date.
     */
    public Date parseAsDateOnly(String value) throws ParseException {
	// Date-only parsing runs in the opposite order, SHORT first up to FULL.
	int i = DT_SHORT;
	while(i <= DT_FULL) {
	    try {
		return dateFormats[i].parse(value);
	    } catch (ParseException e) {
		++i;
	    }
	}
	throw new ParseException("Unable to understand date format: " + value, 0);
    }

    public DateFormat getDateFormat(int style) {
	// style must be 0 to 3, or ArrayIndexOutOfBoundsException is thrown. The shared instance is
	// returned, so changing it also changes parsing.
	return dateFormats[style];
    }

    public DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
	return dateTimeFormats[dateStyle][timeStyle];
    }

    public DateFormat getTimeFormat(int style) {
	return timeFormats[style];
    }

    /**
     * Parses a string to a date or time or both depending on the
     * format of the string.

     * The caller should hint at the piece of information the source string
     * contains by setting the appropriate values of the passed in hints.
     * Here's the matrix for the values of the booleans passed and the
     * resulting expectations.
     * <pre>
     * dateRequired        timeRequired         Resulting expectation
     * true                true                 Both date and time are present
     * true                false                Date and time are tried first,
     *                                          then date only
     * false               true                 Time only is tried first,
     *                                          then date and time
     * false               false                Does not make sense - will cause
     *                                          IllegalArgumentException
     * </pre>
     *
     * @param value the date/time String to be parsed.
     * @param dateRequired whether the date part is required.
     * @param timeRequired whether the time part is required.
     * @throws ParseException if the "value" does not conform to its expected
     * format and cannot be parsed into a date/time.
     */
    public Date parseToDate(String value, boolean dateRequired, boolean timeRequired)
	throws IllegalArgumentException, ParseException {
	// Date-and-time, date-only, and time-only all fail with a ParseException at offset 0. The
	// original cause is dropped.
	if(dateRequired && timeRequired) {
	    return parseAsDateAndTime(value);
	} else if(dateRequired && !timeRequired) {
	    try {
		return parseAsDateAndTime(value);
	    } catch(ParseException e) {
		try {
		    return parseAsDateOnly(value);
		} catch(ParseException e1) {
		    throw new ParseException("Unable to understand "+value+ "[Date is required and Time is optional].", 0);
		}
	    }
	} else if(!dateRequired && timeRequired) {
	    try {
		return parseAsTimeOnly(value);
	    } catch(ParseException e) {
		try {
		    return parseAsDateAndTime(value);
		} catch(ParseException e1) {
		    throw new ParseException("Unable to understand "+value+ "[Date is optional and Time is required].", 0);
		}
	    }
	} else {
	    throw new IllegalArgumentException("Both date and time can not be optional for parsing");
	}
    }

    private Date parseAsDateAndTime(String value) throws ParseException {
	// Tries all 16 combinations with the date style in the outer loop, starting from short date
	// and short time.
	for(int i = DT_SHORT; i <= DT_FULL; ++i) {
	    for(int j = DT_SHORT; j <= DT_FULL; ++j) {
		try {
		    return dateTimeFormats[i][j].parse(value);
		} catch (ParseException e) {
		    // try the next format
		}
	    }
	}
	throw new ParseException("Unable to understand date&time format: "+value, 0);
    }

    private void initialize() {
	dateFormats = new DateFormat[4];
	dateTimeFormats = new DateFormat[4][4];
	timeFormats = new DateFormat[4];

	// Maps each DT_* index to the DateFormat constant, so the DT_* values never have to equal
	// DateFormat's own values.
	int[] formatTypes = new int[]{
	    DateFormat.SHORT, /* SHORT */
	    DateFormat.MEDIUM, /* MEDIUM */
	    DateFormat.LONG, /* LONG */
	    DateFormat.FULL /* FULL */};

	for(int i = DT_SHORT; i <= DT_FULL; ++i) {
	    dateFormats[i] = DateFormat.getDateInstance(formatTypes[i],
		    locale);
	    timeFormats[i] = DateFormat.getTimeInstance(formatTypes[i],
		    locale);
	    for(int j = DT_SHORT; j <= DT_FULL; ++j) {
		dateTimeFormats[i][j] =
		    DateFormat.getDateTimeInstance(formatTypes[i],
			    formatTypes[j], locale);
	    }
	}
    }

}
