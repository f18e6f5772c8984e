package com.zenvotro.util.misc;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumberParser {
    /**
     * These values index numberFormats. NUMBER_LAST is the count of formats, not a format, so
     * getNumberFormat(NUMBER_LAST) throws.
     */
    public static final int NUMBER_NORMAL = 0;
    public static final int NUMBER_CURRENCY = 1;
    public static final int NUMBER_PERCENT = 2;
    public static final int NUMBER_LAST = 3;

    private NumberFormat[] numberFormats;
    private Locale locale;

    public NumberParser() {
	locale = Locale.US;
	initialize();
    }

    public NumberParser(Locale l) {
	locale = l;
	initialize();
    }

    public NumberFormat getNumberFormat(int type) {
	return numberFormats[type];
    }

    /**
     * Parses the passed in String as a double, trying the percent, currency
     * and plain number formats of this locale in turn.
     *
     * @param value the double represented as a String.
     * @throws ParseException if the passed string does not represent a double.
     */
    public double parseToDouble(String value) throws ParseException {
	// Starts at NUMBER_LAST - 1, which is percent, then tries currency, then the plain number
	// format. In Locale.US, "50%" gives 0.5, "$3.50" gives 3.5 and "50" gives 50.0.
	int i = NUMBER_LAST - 1;

	while(i >= NUMBER_NORMAL) {
	    try {
		return numberFormats[i].parse(value).doubleValue();
	    } catch (ParseException e) {
		--i;
	    }
	}

	throw new ParseException("Unable to parse ["+value+"] as a double.", 0);
    }

    /**
     * Parses the passed in String as a long, trying the percent, currency
     * and plain number formats of this locale in turn.
     *
     * @param value the long represented as a String.
     * @throws ParseException if the passed string does not represent a long value.
     */
    public long parseToLong(String value) throws ParseException {
	int i = NUMBER_LAST - 1;

	while(i >= NUMBER_NORMAL) {
	    try {
		// longValue() truncates any fraction: "12.7" gives 12, and "50%" gives 0 because the
		// percent format yields 0.5.
		return numberFormats[i].parse(value).longValue();
	    } catch (ParseException e) {
		--i;
	    }
	}

	throw new ParseException("Unable to parse ["+value+"] as a long.", 0);
    }

    /**
     * Parses the passed in String as an int, trying the percent, currency
     * and plain number formats of this locale in turn.
     *
     * @param value the int represented as a String
     * @throws ParseException if the passed string does not represent an int.
     */
    public int parseToInt(String value) throws ParseException {
	int i = NUMBER_LAST - 1;

	while(i >= NUMBER_NORMAL) {
	    try {
		// intValue() drops the fraction, so "99%" gives 0 and "12.7" gives 12.
		return numberFormats[i].parse(value).intValue();
	    } catch (ParseException e) {
		--i;
	    }
	}

	throw new ParseException("Unable to parse ["+value+"] as an integer.", 0);
    }

    /**
     * Parses the passed in String as a float, trying the percent, currency
     * and plain number formats of this locale in turn.
     *
     * @param value the float represented as a String.
     * @throws ParseException if the passed string does not represent a float.
     */
    public float parseToFloat(String value) throws ParseException {
	int i = NUMBER_LAST - 1;

	while(i >= NUMBER_NORMAL) {
	    try {
		return numberFormats[i].parse(value).floatValue();
	    } catch (ParseException e) {
		--i;
	    }
	}

	throw new ParseException("Unable to parse ["+value+"] as an float.", 0);
    }

    private void initialize() {
	// The array is sized by NUMBER_LAST (3), and each of the three slots is filled below.
	numberFormats = new NumberFormat[NUMBER_LAST];

	numberFormats[NUMBER_CURRENCY] =
	    NumberFormat.getCurrencyInstance(locale);
	numberFormats[NUMBER_PERCENT] = NumberFormat.getPercentInstance(locale);
	numberFormats[NUMBER_NORMAL] = NumberFormat.getNumberInstance(locale);
    }
}
