package com.zenvotro.util.jar;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Container for JAR manifest information.
 */

public class JarManifest {

	/**
	 * Keyed by entry name. A later entry with the same name replaces the earlier one.
	 */
	Hashtable manifestEntries;
	/**
	 * 0.0 means no version was set, or the manifest was cleared.
	 */
	float version;


	/**
	 *  Creates a new, empty JAR manifest.
	 */
	public JarManifest() {
		manifestEntries = new Hashtable(10);
		version = 0.0f;
	}


	/**
	 *  Returns the number of entries in the manifest.
	 *
	 * @return    number of JarManifestEntry objects in the manifest
	 */
	public int size() {
		return manifestEntries.size();
	}


	/**
	 *  Return an enumeration of the JarManifestEntry objects in this manifest.
	 *
	 * @return    the enumeration
	 */
	public Enumeration elements() {
		// The order is the Hashtable's, not the order in the manifest file.
		return manifestEntries.elements();
	}


	/**
	 *  Return the JarManifestEntry for the specified name, if any.
	 *
	 * @param  name  name of desired manifest entry
	 * @return       the JarManifestEntry object or null if no entry with the given name
	 *      was found in the manifest.
	 */
	public JarManifestEntry getEntry(String name) {
		return (JarManifestEntry) manifestEntries.get(name);
	}


	/**
	 *  Sets the manifest version for this manifest. Version should be a small positive real value.
	 *
	 * @param  v  a positive real number representing the manifest version.
	 */
	protected void setVersion(float v) {
		version = v;
	}


	/**
	 *  Returns the manifest version for this manifest. The manifest version is a small positive real number used to indicate which version of the manifest syntax is used by this manifest.
	 *
	 * @return    The version value.
	 */
	public float getVersion() {
		return version;
	}


	/**
	 *  Adds the given JarManifestEntry to the list of contained entries for this manifest.
	 *
	 * @param  entry  the entry to add
	 * @see           JarManifestEntry
	 */
	public void addEntry(JarManifestEntry entry) {
		// Replaces any existing entry that has the same name.
		manifestEntries.put(entry.getName(), entry);
	}


	/**
	 *  Clears all entries in this manifest, including the version.
	 */
	public void clear() {
		manifestEntries.clear();
		version = 0.0f;
	}
}
