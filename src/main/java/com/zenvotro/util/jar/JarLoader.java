package com.zenvotro.util.jar;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads a Jar (compressed) file using the  java.util.zip.* package.
 */

public class JarLoader
{

	/**
	 * Each entry is visited once, in the order the ZipFile enumerates them.
	 */
	public void processEntries(ZipFile zipFile, JarEntryHandler jeh) {
		Enumeration enumeration = zipFile.entries();
		while (enumeration.hasMoreElements()) {
			ZipEntry ze = (ZipEntry) enumeration.nextElement();
			jeh.handleEntry(zipFile, ze);
		}
	}


	/**
	 * Returns null, after a message on System.err, in three cases: there is no manifest entry, the
	 * first non-empty line is not Manifest-Version, or a later non-empty line has no colon.
	 */
	public JarManifest readManifest(ZipFile zipFile) throws IOException {
		ZipEntry zipEntry = zipFile.getEntry("META-INF/MANIFEST.MF");
		if (zipEntry == null) {
			System.err.println("Error: Jar file " + zipFile.getName() + " is missing a manifest file");
			return null;
		}
		InputStream mis = zipFile.getInputStream(zipEntry);
		// Decodes with the platform default charset.
		InputStreamReader isr = new InputStreamReader(mis);
		LineNumberReader lnr = new LineNumberReader(isr);
		JarManifest jm = new JarManifest();
		JarManifestEntry me = null;
		String line;
		while ((line = lnr.readLine()) != null) {
			// Skip any Lines that are empty;
			if (line.length() == 0) {
				continue;
			}
			// Version Info is first
			String fieldName = line.toLowerCase();
			if (!fieldName.startsWith("manifest-version:")) {
				System.err.println("Error: Unable to find manifest version");
				System.err.println("       Found(" + line + ") instead.");
				lnr.close();
				return null;
			}
			// 17 is the length of "manifest-version:". Float.valueOf trims whitespace, so
			// "Manifest-Version: 1.0" gives 1.0. A non-numeric value throws NumberFormatException.
			jm.setVersion(Float.valueOf(line.substring(17)).floatValue());
			break;
		}
		// Legal fields in no order:
		// Name, Java-Bean, Digest-Algorithms, SHA-Digest, MD5-Digest
		// A line that begins with a space continues the one before it, as long names are wrapped.
		String next = lnr.readLine();
		while ((line = next) != null) {
			for (next = lnr.readLine(); next != null && next.startsWith(" "); next = lnr.readLine()) {
				line += next.substring(1);
			}
			// Skip any Lines that are empty;
			if (line.length() == 0) {
				continue;
			}
			// Only the first colon splits the line, so values may themselves contain colons.
			int colonIndex = line.indexOf(':');
			if (colonIndex < 0) {
				System.err.println("Error: Parsing manifest file @ " + line);
				lnr.close();
				return null;
			}
			String fieldName = line.substring(0, colonIndex).toLowerCase();
			String fieldValue = line.substring(colonIndex + 1).trim();
			// Sections are delimited by Name lines, not by blank lines. A new Name stores the
			// entry being built.
			if (fieldName.equals("name")) {
				if (me != null) {
					jm.addEntry(me);
				}
				me = new JarManifestEntry(fieldValue);
				continue;
			}
			// All other fields must include a Name entry first or all others will be
			// ignored.
			if (me == null) {
				continue;
			}
			if (fieldName.equals("java-bean")) {
				// Only "true", in any case, marks a bean. Unknown field names are ignored.
				me.setJavaBean(fieldValue.toLowerCase().equals("true"));
				continue;
			}
			if (fieldName.equals("digest-algorithms")) {
				me.setDigestAlgorithms(fieldValue);
				continue;
			}
			if (fieldName.equals("sha-digest")) {
				me.setSHADigest(fieldValue);
				continue;
			}
			if (fieldName.equals("md5-digest")) {
				me.setMD5Digest(fieldValue);
			}
		}
		// Need to be sure to catch the last one listed as well
		if (me != null) {
			jm.addEntry(me);
		}
		lnr.close();
		return jm;
	}
}
