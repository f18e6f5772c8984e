/*
 * Declares the locale-dependent services callers use: resource strings looked up by ID, values of
 * several types formatted under a property ID, and text parsed back into dates and numbers.
 */
package com.zenvotro.util.localization;

import java.text.ParseException;
import java.util.Date;
import java.util.MissingResourceException;

/**
 * Locale specific resource strings, value formatting and parsing.
 *
 * @see DefaultLocalizationManager
 */
public interface LocalizationManager {

    /**
     * isResourceValid lets a caller test an ID first, since a missing one surfaces here as the
     * unchecked MissingResourceException.
     */
    public String getResourceValue(String resourceID) throws MissingResourceException;

    public boolean isResourceValid(String resourceID);

    /**
     * Only the Date overload also declares IllegalArgumentException.
     */
    public String formatValue(String propertyID, Date value)
    throws IllegalArgumentException, MissingPropertyException;

    public String formatValue(String propertyID, double value) throws MissingPropertyException;

    public String formatValue(String propertyID, long value) throws MissingPropertyException;

    public String formatValue(String propertyID, String value) throws MissingPropertyException;

    /**
     * Each parse method reports unreadable text with the checked ParseException rather than a
     * sentinel value.
     */
    public Date parseAsDateOnly(String value) throws ParseException;

    public Date parseAsTimeOnly(String value) throws ParseException;

    public Date parseToDate(String value, boolean dateRequired, boolean timeRequired)
    throws ParseException;

    public double parseToDouble(String value) throws ParseException;

    public int parseToInt(String value) throws ParseException;

    public float parseToFloat(String value) throws ParseException;

    public long parseToLong(String value) throws ParseException;
}
