package com.zenvotro.util.localization;

import com.zenvotro.util.misc.DateTimeParser;
import com.zenvotro.util.misc.NumberParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.Format;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * A default implementation of the <code>LocalizationManager</code> interface.
 */
public class DefaultLocalizationManager implements LocalizationManager{

    /** 
     *  Instance of the current date/time parser.
     */
    private DateTimeParser dateTimeParser;
    
    /** 
     *  Instance of the current number parser.
     */
    private NumberParser numberParser;
    
    /**
     *  Instance of the current ResourceBundle to extract
     *  locale related String resources.
     */
    private ResourceBundle localeResources;

    /** Hashtable of property formats for this locale. Maps from property ID 
     * to a java.text.Format instance.
     */
    private Hashtable propertyFormats;
    
    /** Current locale for this resource,locale context */
    private Locale locale;

    /** Public constructor that uses the US locale. */
    public DefaultLocalizationManager(URL rootDirectory) throws ParseException,
    IOException, MalformedURLException {
	// The no-locale form fixes Locale.US, so rootDirectory must hold "resources_en_US.txt" and
	// "formats_en_US.txt" (language "en", country "US", empty variant).
	locale = Locale.US; // Default
	initialize(rootDirectory);
    }

    /** Public constructor for use when the locale to be initialized will be
     * specified explicity.
     * @param l - A java.util.Locale object specifying the language and country
     * @throws ParseException if the format specification files for the locale
     * could not be parsed.
     */
    public DefaultLocalizationManager(URL rootDirectory, Locale l)
	throws ParseException, IOException, MalformedURLException {
	// The locale must be assigned before initialize(), because both file names and both parsers
	// are derived from it.
	locale = l;
	initialize(rootDirectory);
    }

    /**
     * Provides a local language specific value for the specified resource ID.
     * The values are obtained from resource files specific to the language
     * and country used in this locale.
     * 
     * @param resourceID the resource Id to be searched for.
     * @return the String value corresponding to the passed resource Id.
     * @throws MissingResourceException if the resourceID is missing from the
     * resource files.
     *
     */
    public String getResourceValue(String resourceID)
    throws MissingResourceException {
        // A key absent from the resources file raises MissingResourceException instead of
        // returning null.
        return localeResources.getString(resourceID);
    }
    
    /**
     * Checks whether the String resource for the passed in resource ID is
     * present and not empty.
     */
    public boolean isResourceValid(String resourceID) {
        // The cast relies on a PropertyResourceBundle holding only String values. An ID the
        // resources file lacks reads as null.
        String resource = localeResources.containsKey(resourceID) ?
            (String) localeResources.getObject(resourceID) : null;
        if(resource == null) { return false; }
        if(resource.length() == 0) { return false; }
        return true;
    }    

    /**
     * Formats the passed value based on the format associated with the
     * given property ID.
     * 
     * @param propertyID the ID of the property whose locale specific format
     * needs to be applied.
     * @param value the Date value that needs to be formatted as per the
     * specification for the given property ID.
     * @throws IllegalArgumentException if the propertyID does not correspond
     * to a Date format specification.
     * @throws MissingPropertyException if format configuration loading has
     * failed and format information is unavailable for the given propertyID.
     */
    public String formatValue(String propertyID, Date value)
    throws IllegalArgumentException, MissingPropertyException {
	// Only keys listed in the formats file have an entry, so any other propertyID ends in
	// MissingPropertyException.
	Format f = (Format) propertyFormats.get(propertyID);
	if(f == null) { throw new MissingPropertyException(propertyID); }
	return f.format(value);
    }

    /**
     * Formats the passed value based on the format associated with the
     * given property ID.
     * 
     * @param propertyID the ID of the property whose locale specific format
     * needs to be applied.
     * @param value the double value that needs to be formatted as per the
     * specification for the given property ID.
     * @throws IllegalArgumentException if the propertyID does not correspond
     * to a valid format specification.
     * @throws MissingPropertyException if format configuration loading has
     * failed and format information is unavailable for the given propertyID.
     */
    public String formatValue(String propertyID, double value)
    throws MissingPropertyException {
	Format f = (Format) propertyFormats.get(propertyID);
	if(f == null) { throw new MissingPropertyException(propertyID); }
	// Format.format takes an Object, so the primitive is boxed. A date-style formatter given a
	// Double raises IllegalArgumentException.
	return f.format(new Double(value));
    }

    /**
     * Formats the passed value based on the format associated with the
     * given property ID.
     * 
     * @param propertyID the ID of the property whose locale specific format
     * needs to be applied.
     * @param value the long value that needs to be formatted as per the
     * specification for the given property ID.
     * @throws IllegalArgumentException if the propertyID does not correspond
     * to a valid format specification.
     * @throws MissingPropertyException if format configuration loading has
     * failed and format information is unavailable for the given propertyID.
     */
    public String formatValue(String propertyID, long value)
    throws MissingPropertyException {
	Format f = (Format) propertyFormats.get(propertyID);
	if(f == null) { throw new MissingPropertyException(propertyID); }
	// Boxed for Format.format; a date-style entry for this propertyID makes the call throw
	// IllegalArgumentException.
	return f.format(new Long(value));
    }

    /**
     * This method is a dummy implementation for String values; the value
     * is returned unchanged.
     * 
     * @param propertyID the ID of the property whose locale specific format
     * needs to be applied.
     * @param value the String value.
     */
    public String formatValue(String propertyID, String value)
    throws MissingPropertyException {	
	// No lookup is made here, so propertyID is ignored and MissingPropertyException is never
	// thrown.
	return value;
    }

    /**
     * Parses the passed in String into a Date with only the "date"
     * information present and the time corresponding to midnight (00:00:00).
     * For e.g., a string like 11/04/2002 10:45 AM will result in a Date object
     * representing 11/04/2002 00:00:00 AM when this method is called with the
     * given String.
     * If time information is needed, the caller needs to parse the original
     * String  using a different technique (See the <code>parseAsTimeOnly</code>
     * and the <code>parseToDate</code> methods.)
     *  
     * @param value the date String.
     * @throws ParseException if the string is in an invalid format and cannot
     * be parsed into a date.
     */
    public Date parseAsDateOnly(String value) throws ParseException {
	return dateTimeParser.parseAsDateOnly(value);
    }

    /**
     * Parses the passed in String into a Date with only time information
     * present and relative to January 1st, 1970 00:00:00 AM.
     *  
     * @param value the date String.
     * @return the Date corresponding to the parsed time String with only
     * time information and Jan 1, 1970 as the date (Jan 1, 1970 00:00:00AM).
     * 
     * @throws ParseException if the string is in an invalid format and cannot
     * be parsed into a Date.
     */
    public Date parseAsTimeOnly(String value) throws ParseException {
	return dateTimeParser.parseAsTimeOnly(value);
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
    public Date parseToDate(String value, boolean dateRequired, boolean
	    timeRequired) throws ParseException {
	return dateTimeParser.parseToDate(value, dateRequired, timeRequired);
    }
    
    /**
     * Parses the passed in String as a double. If the string cannot be parsed
     * in the format for this locale, then a best match value for that locale
     * is returned by this method.
     *  
     * @param value the double represented as a String.
     * @throws ParseException if the passed string does not represent a double.
     */
    public double parseToDouble(String value) throws ParseException {
	return numberParser.parseToDouble(value);
    }

    /**
     * Parses the passed in String as an int. If the string cannot be parsed
     * in the format for this locale, then a best match value for that locale
     * is returned by this method.
     *  
     * @param value the int represented as a String
     * @throws ParseException if the passed string does not represent an int.
     */
    public int parseToInt(String value) throws ParseException {
	return numberParser.parseToInt(value);
    }

    /**
     * Parses the passed in String as a float. If the string cannot be parsed
     * in the format for this locale, then a best match value for that locale
     * is returned by this method.
     *  
     * @param value the float represented as a String.
     * @throws ParseException if the passed string does not represent a float.
     */
    public float parseToFloat(String value) throws ParseException {
	return numberParser.parseToFloat(value);
    }

    /**
     * Parses the passed in String as a long. If the string cannot be parsed
     * in the format for this locale, then a best match value for that locale
     * is returned by this method.
     *  
     * @param value the long represented as a String.
     * @throws ParseException if the passed string does not represent a long.
     */
    public long parseToLong(String value) throws ParseException {
	return numberParser.parseToLong(value);
    }
    
    /**
     * Both file names are resolved against rootDirectory, and the variant follows the country with
     * no separator: fr_CA gives "resources_fr_CA.txt". Under URL resolution a rootDirectory not
     * ending in "/" loses its last path segment. A missing or unreadable file aborts construction
     * with IOException.
     */
    private void initialize(URL rootDirectory) throws ParseException, IOException,
    MalformedURLException {
	//
	// Load the resource strings for this locale.
	//
    
	URL resources =
	    new URL(rootDirectory, "resources_" + locale.getLanguage() + "_" +
		    locale.getCountry() + locale.getVariant() +".txt");
	URLConnection urlConnection = resources.openConnection();
	InputStream is = urlConnection.getInputStream();
	try { localeResources = new PropertyResourceBundle(is); } finally { is.close(); }

	//
	// Load the data and time format information for this locale.
	//
	URL fInfo = new URL(rootDirectory, "formats_"+locale.getLanguage()+"_" +
		locale.getCountry() + locale.getVariant() + ".txt");
	// The connection variable is reused for the second file. The resource strings are already
	// loaded when this step runs.
	urlConnection = fInfo.openConnection();
	is = urlConnection.getInputStream();
	PropertyResourceBundle prb;
	try { prb = new PropertyResourceBundle(is); } finally { is.close(); }
	// Parsers and the format table are built only after both files have been read, so a failure on
	// either file leaves no parser.
	initializeFormatters(prb);
    }
    
    /**
     * Every value in the formats file must be either "DATE_" plus a date char and a time char,
     * each one of S, M, L, F or X (X omits that part), or exactly one of "$", "%" or "#". For
     * example "DATE_SX" is a short date only, "DATE_XM" is a medium time only, and "DATE_LL" is a
     * long date and time. A single bad entry aborts the whole load with a ParseException at offset
     * 0.
     */
    private void initializeFormatters(PropertyResourceBundle formatConfig)
    throws ParseException {
	// A fresh table is made on every call, so it holds only the keys of the file just read. The
	// capacity of 10 is only an initial size.
	propertyFormats = new Hashtable(10);
	// The parsers have to exist before the loop runs, since every formatter below is taken from
	// them. The formatters are the same instances the parsers use when parsing.
	dateTimeParser = new DateTimeParser(locale);
	numberParser = new NumberParser(locale);
	Enumeration keys = formatConfig.getKeys();
	while(keys.hasMoreElements()) {
	    String propertyID = (String) keys.nextElement();
	    String format = formatConfig.getString(propertyID);
	    Format formatter = null;
	    if(format.startsWith("DATE_")) {
		// This check guards the charAt(5) and charAt(6) calls: "DATE_S" has length 6 and is
		// rejected. Text past index 6 is ignored, so "DATE_SMxyz" behaves like "DATE_SM".
		if(format.length() < 7){
		    throw new ParseException
		    ("Invalid date & time format["+format+"] for property "
			    + propertyID, 0);
		}
		// Index 5 is the first char after the five-char "DATE_" prefix. Matching is
		// case-sensitive, so 's' is rejected.
		char date = format.charAt(5);
		char time = format.charAt(6);
		int dateStyle;
		int timeStyle;

		switch(date) {
		case 'S':
		    dateStyle = DateTimeParser.DT_SHORT;
		    break;
		case 'M':
		    dateStyle = DateTimeParser.DT_MEDIUM;
		    break;
		case 'L':
		    dateStyle = DateTimeParser.DT_LONG;
		    break;
		case 'F':
		    dateStyle = DateTimeParser.DT_FULL;
		    break;
		case 'X':
		    // -1 marks an omitted part. Real styles are 0 to 3, which lets the ">= 0" tests below
		    // tell the two apart.
		    dateStyle = -1;
		    break;
		default:
		    throw new ParseException
		    ("Invalid date style ["+format+"] for" + " property " +
			    propertyID, 0);

		}
		switch(time) {
		case 'S':
		    timeStyle = DateTimeParser.DT_SHORT;
		    break;
		case 'M':
		    timeStyle = DateTimeParser.DT_MEDIUM;
		    break;
		case 'L':
		    timeStyle = DateTimeParser.DT_LONG;
		    break;
		case 'F':
		    timeStyle = DateTimeParser.DT_FULL;
		    break;
		case 'X':
		    timeStyle = -1;
		    break;
		default:
		    throw new ParseException
		    ("Invalid time style ["+format+"] for" + " property " +
			    propertyID, 0);
		}
		// Now lets instantiate the DateFormat instance.
		if(dateStyle == -1 && timeStyle >= 0) {
		    formatter = dateTimeParser.getTimeFormat(timeStyle);
		} else if(dateStyle >= 0 && timeStyle == -1) {
		    formatter = dateTimeParser.getDateFormat(dateStyle);
		} else if(dateStyle >= 0 && timeStyle >= 0) {
		    formatter =
			dateTimeParser.getDateTimeFormat(dateStyle, timeStyle);
		} else {
		    // Reached only when both chars are X ("DATE_XX"), since a format needs at least one
		    // part.
		    throw new ParseException
		    ("Invalid date & time style ["+format+"] for" + " property "
			    + propertyID, 0);
		}

	    } else {
		// Only an exact match counts: "$ " or "" is rejected, and so is a value like "date_SM",
		// because the prefix test is case-sensitive.
		if(format.equals("$")) {
		    formatter = numberParser.getNumberFormat
		    (NumberParser.NUMBER_CURRENCY);
		} else if(format.equals("%")) {
		    formatter = numberParser.getNumberFormat
		    (NumberParser.NUMBER_PERCENT);
		} else if(format.equals("#")) {
		    formatter = numberParser.getNumberFormat
		    (NumberParser.NUMBER_NORMAL);
		} else {
		    throw new ParseException
		    ("Invalid format [" + format + "] for " + "property " +
			    propertyID, 0);
		}
	    }
	    propertyFormats.put(propertyID, formatter);
	}
    }
    
}
