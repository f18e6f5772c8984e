package com.zenvotro.util.io;

import com.zenvotro.util.misc.StringUtil;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Reads lines in a text stream and breaks them down into columns.
 * Each line is broken down into columns except for:
 * - if a column is preceded by a column begin marker character and has a matching column
 *   end marker character then it will be treated as one column even if the column
 *   delimiter character exist inside the column.
 * - any column delimiter character escaped with a \
 *
 * No column markers are set by default. If the markers [ and ] have been added
 * and a line contains the characters:
 * Hello, [red, green] , abc
 * it will be divided into three columns:
 * Hello
 * red, green
 * abc
 */

public class ColumnDelimitedReader extends LineNumberReader {

	/** The column delimiter **/
	private char delimiter;

	/** The column markers (Support up to 10 pairs of markers) **/
	private RegionMarkers  columnMarkers[];

	/** The current column markers **/
	private RegionMarkers currentColumnMarker = null;

	/** Comment line marker, lines starting with this marker are ignored **/
	private String commentLineMarker;

	/**
	 * @param reader
	 * @param delimiter The column delimiter
	 */
	public ColumnDelimitedReader(Reader reader, char delimiter) {
		super(reader);
		// Fixed room for ten marker pairs; addMarker returns false once every slot is taken.
		columnMarkers = new RegionMarkers[10];
		this.delimiter = delimiter;
		commentLineMarker = null;
	}

	/**
	 * Add a column beginMarker and endMarker. All characters between a beginMarker and endMarker
	 * will be treated as one column.
	 * @param beginMarker
	 * @param endMarker
	 * @return True if the markers were added successfully, false if there is already an
	 * existing marker with the same column marker character or no room is left
	 * @throws IllegalArgumentException If the column marker is a \ or column delimiter or
	 * if the column marker is a whitespace
	 */
	public boolean addMarker(char beginMarker, char endMarker) throws IllegalArgumentException {
		if (beginMarker == delimiter || endMarker == delimiter)
			throw new IllegalArgumentException("Column marker can not be the same as the delimiter");
		if (StringUtil.isWhiteSpace(beginMarker) || StringUtil.isWhiteSpace(endMarker))
			throw new IllegalArgumentException("Column marker can not be a whitespace");
		if (beginMarker == '\\' || endMarker == '\\')
			throw new IllegalArgumentException("Column marker can not be \\");
		int i;
		// Pairs fill the array from index 0 with no gaps, so the first null ends the scan; only
		// begin characters are compared for duplicates.
		for (i = 0; i < columnMarkers.length && columnMarkers[i] != null; i++) {
			if (columnMarkers[i].beginMarker == beginMarker) return false;
		}
		// Reaching the array length means all ten slots are already used.
		if (i >= columnMarkers.length) return false;
		RegionMarkers pair = new RegionMarkers(beginMarker, endMarker);
		columnMarkers[i] = pair;
		return true;
	}

	/**
	 * Set the Comment line marker. Lines starting with this marker are ignored
	 * @param commentLineMarker
	 */
	public void setCommentLineMarker(String  commentLineMarker) {
		this.commentLineMarker = commentLineMarker;
	}

	/**
	 * Remove all markers set so far.
	 */
	public void clearMarkers() {

		// Marker lookups stop at the first null, so clearing every slot leaves no pairs active.
		for (int i = 0; i < columnMarkers.length; i++) {
			columnMarkers[i] = null;
		}
	}

	/**
	 * Read the next line in the input stream and parse it into columns
	 * @return An array of strings where each string is one column in the line.
	 * @throws ParseException if a nested column marker was encountered
	 */
	public String[] readColumns() throws ParseException, IOException {
		Vector columns = new Vector(5);
		String line;

		// Ignore lines of zero length or comment lines
		while ((line = readLine()) != null && (line.length() == 0 || (commentLineMarker != null && line.startsWith(commentLineMarker))))
			;
		// The loop above skips empty and comment lines; null here means end of stream.
		if (line == null) return null;
		// Each line starts with no column marker open, even after a bad or unclosed line.
		currentColumnMarker = null;
		char[] lineChars = line.toCharArray();
		// Starts at -1 so the first column begins at index 0.
		int delimiterIndex = -1; // Index where the delimiter occurs
		int delimiterEnd;
		// findDelimiter returns the line length when no delimiter is left, which ends this loop. A
		// trailing delimiter still adds an empty column: "a,,b," gives "a", "", "b", "".
		while (delimiterIndex <= lineChars.length - 1) {
			// Find the next unquoted delimiter
			delimiterEnd = findDelimiter(delimiterIndex + 1, lineChars);
			// The error offset is the previous delimiter index, which is -1 for the first column.
			if (delimiterEnd == -1) throw new ParseException("Nested column marker encountered on line " + this.getLineNumber(), delimiterIndex);
			// Two adjacent delimiters give an empty column without calling extractColumn.
			if (delimiterEnd == (delimiterIndex + 1))
				columns.addElement(new String("")); // Empty column
			else columns.addElement(extractColumn(delimiterIndex + 1, delimiterEnd - 1, lineChars, line));
			delimiterIndex = delimiterEnd;
		}

		// Got the columns, copy them to the result
		int i = 0;
		// Copies the collected columns into an array in line order.
		String[] results = new String[columns.size()];
		Enumeration columnList = columns.elements();
		while (columnList.hasMoreElements())
			results[i++] = (String)columnList.nextElement();
		return results;
	}

	/**
	 * Find the column delimiter starting at index. If the delimiter is
	 * inside a column marker or escaped then it skips to the delimiter after the
	 * column marker. If it encounters an escape character we skip the next character.
	 * @param index The index to start searching from
	 * @param lineChars The line of text as an array of characters
	 * @return The index of the delimiter found. Returns -1 on error if a nested column
	 * marker character is found. If no column delimiter exists then lineChars.length
	 * is returned.
	 */
	private int findDelimiter(int index, char[] lineChars) {
		int i;
		for (i = index; i < lineChars.length; i++) {
			char currentChar = lineChars[i];

			// Check if escaped
			if (currentChar == '\\') {
				// The backslash and the character after it are both skipped, so an escaped
				// delimiter never ends a column.
				i++; // Skip next character
				continue;
			}

			RegionMarkers newMarker;

			// The end marker of the open pair closes it first, so a pair such as quotes, whose
			// begin and end are the same character, can close.
			if (currentColumnMarker != null && currentChar == currentColumnMarker.endMarker) {
				currentColumnMarker = null;
			} else if ((newMarker = getMarkersWithBeginChar(currentChar)) != null) { // Column marker?
				// A begin marker while any region is open is a nested marker and yields -1.
				if (currentColumnMarker != null) return -1; // Nested markers not supported
				currentColumnMarker = newMarker;
			} else if ((newMarker = getMarkersWithEndChar(currentChar)) != null) {
				// Only the end marker of the open pair closes the region; any other end marker is
				// treated as plain text.
				if (newMarker == currentColumnMarker) currentColumnMarker = null;
			} else if (currentChar == delimiter && currentColumnMarker == null) {
				// Found delimiter outside of column marker, done
				return i;
			}
		}
		// An escape on the last character can push i past the end, so the result is kept at the
		// line length.
		if (i >= lineChars.length) return lineChars.length;
		return i;
	}

	/**
	 * See if the character is a column markers begin marker or not
	 * @param c character
	 * @return Markers if the character is a column beginmarker character,
	 * null otherwise
	 */
	private RegionMarkers getMarkersWithBeginChar(char c) {
		for (int i = 0; i < columnMarkers.length && columnMarkers[i] != null; i++)
			if (columnMarkers[i].beginMarker == c) return columnMarkers[i];
		return null;
	}

	/**
	 * See if the character is a column markers end marker or not
	 * @param c character
	 * @return Markers if the character is a column endmarker character,
	 * null otherwise
	 */
	private RegionMarkers getMarkersWithEndChar(char c) {
		for (int i = 0; i < columnMarkers.length && columnMarkers[i] != null; i++)
			if (columnMarkers[i].endMarker == c) return columnMarkers[i];
		return null;
	}

	/**
	 * Extract a column using the column indexes and convert it to a java String object.
	 * Leading and trailing whitespaces and enclosing column markers are removed.
	 * @param start start index.
	 * @param end   end index
	 * @param lineChars char[] array of the whole line
	 * @param line String object representing whole line
	 * @return String representing the column
	 */
	private String extractColumn(int start, int end, char[] lineChars, String line) {
		// start and end are inclusive indexes.
		boolean columnMarkerExist = false;
		// Trim initial whitespace
		while (StringUtil.isWhiteSpace(lineChars[start])) {
			// A column of only whitespace becomes an empty string.
			if (++start > end) return new String("");
		}

		// Check for column marker at start
		RegionMarkers markers = getMarkersWithBeginChar(lineChars[start]);
		// Only a begin marker that is the first non-blank character is removed.
		if (markers != null) {
			columnMarkerExist = true;
			++start;
		}

		// Trim trailing whitespace
		while (end > start && StringUtil.isWhiteSpace(lineChars[end]))
			--end;

		// Check for column marker at end if we found a column marker at the start
		if (columnMarkerExist) {
			// The last character is dropped if it is the end marker of any pair, not only the pair
			// that opened the column.
			markers = getMarkersWithEndChar(lineChars[end]);
			if (markers != null) --end;
		}

		// For example "[]" leaves start past end and gives an empty string.
		if (start > end) return new String("");
		// end is inclusive, so substring needs end + 1.
		return line.substring(start, end + 1);
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() {
		commentLineMarker = null;
		currentColumnMarker = null;
		for (int i = 0; i < columnMarkers.length; i++)
			columnMarkers[i] = null;
		columnMarkers = null;
	}
}
