package com.zenvotro.util.jar;

/**
 * Container for JAR manifest entries.
 */

public class JarManifestEntry
{

	/**
	 * The trimmed value of the Name field. It is compared exactly against ZIP entry names.
	 */
	private String name;
	private boolean javaBean;
	/**
	 * The digest values are stored as text. Nothing in this class checks them.
	 */
	private String digestAlgorithms;
	private String SHADigest;
	private String MD5Digest;


	/**
	 *  Create with the given name.
	 *
	 * @param  n  name of entry
	 */
	public JarManifestEntry(String n) {
		name = n;
		// Stays false unless a "Java-Bean: true" field follows the Name line.
		javaBean = false;
	}


	/**
	 *  Marks this entry as being a java bean or not.
	 *
	 * @param  bean  true to mark this entry as a java bean entry
	 */
	protected void setJavaBean(boolean bean) {
		javaBean = bean;
	}


	/**
	 *  Sets the list of digest algorithms to be used for this manifest entry.
	 *
	 * @param  s  a comma or white-space separated list of names for message digest
	 *      algorithm
	 */
	protected void setDigestAlgorithms(String s) {
		digestAlgorithms = s;
	}


	/**
	 *  Sets the SHA digest for this manifest entry.
	 *
	 * @param  s  a SHA message digest
	 */
	protected void setSHADigest(String s) {
		SHADigest = s;
	}


	/**
	 *  Sets the MD5 digest for this manifest entry.
	 *
	 * @param  s  a MD5 message digest
	 */
	protected void setMD5Digest(String s) {
		MD5Digest = s;
	}


	public String getName(){
	    return name;
	}
	public boolean isJavaBean(){
	    return javaBean;
	}
}
