package com.zenvotro.util.jar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Represents a JAR File.
 *
 *
 *@see         JarFileChecker
 *@see         JarLoader
 *@see         JarManifest
 */

public class JarFile {

	/**
	 * Null when the jar has no META-INF/MANIFEST.MF or readManifest rejected its contents.
	 * Reassigned on every open, so callers holding the old object see it emptied by clear().
	 */
	private JarManifest jarManifest;
	private ZipFile zipFile;
	/**
	 * Maps entry name to ZipEntry. It is rebuilt on every open and reopen, and all name lookups in
	 * this class go through it.
	 */
	private Hashtable jarEntries;
	/**
	 * Goes false on close() while zipFile stays non-null, so reopen() and reload() can still
	 * recover the path through zipFile.getName().
	 */
	private boolean zipFileOpen;
	/**
	 * File length in bytes, measured in open(). reopen() does not refresh it.
	 */
	private long size;


	/**
	 *  Creates a jar file based on the contents of the named file.
	 *
	 * @param  filename         the file to be opened as a jar file
	 * @exception  IOException  if the filename specified cannot be found or is inaccessable.
	 * @exception  ZipException if a ZIP format error occurs while opening the jar file.
	 */
	public JarFile(String filename) throws IOException, ZipException {
		jarEntries = new Hashtable(20);
		zipFileOpen = open(filename);
	}


	/**
	 * This path is the key JarStreamHandler.addJar files the jar under.
	 */
	public String getName(){
	    return zipFile.getName();
	}
	/**
	 *  Indicates if this jar file is currently open for access.
	 *
	 * @return    The open value
	 */
	public synchronized boolean isOpen() {
		return zipFileOpen;
	}


	/**
	 *  Returns the manifest that was loaded for this jar file upon opening or reloading.
	 *
	 * @return    the JarManifest object if a jar manifest was found in this jar file.
	 */
	public JarManifest getManifest() {
		return jarManifest;
	}


	/**
	 *  Returns a stream that can be read for the named entry within the jar file.
	 *
	 * @param  entry            the named entry in the jar file
	 * @return                  the InputStream that can be read for the named JAR
	 *      resource, or null if the jar file cannot be reopened or the entry is not found.
	 * @exception  IOException  if an I/O error occurs when attempting to reopen the jar file if it has been closed or if an I/O error occurs when attempting to open a stream for reading the entry.
	 */
	public InputStream getInputStream(String entry) throws IOException {
		// A closed jar is reopened lazily here. reopen() returns false only when no ZipFile is
		// held, which happens after open() threw partway through.
		if (!isOpen()) {
			if (!reopen()) {
				return null;
			}
		}
		ZipEntry ze = (ZipEntry) jarEntries.get(entry);
		if (ze == null) {
			return null;
		}
		return zipFile.getInputStream(ze);
	}


	public long getSize(){
		return size;
	}
	public long getSize(String entry) {
		ZipEntry ze = (ZipEntry) jarEntries.get(entry);
		// -1, as for an entry of unknown size, when the jar holds no such entry.
		return (ze == null) ? -1 : ze.getSize();
	}


	/**
	 *  Proceeds as if the class had never been opened and a JarFile object was recreated with the specified jar file.
	 *
	 * @param  filename         the file to be opened as a jar file
	 * @exception  IOException  if the filename specified cannot be found or is inaccessable
	 * @exception  ZipException if a ZIP format error occurs while opening the jar file.
	 * @return                  true if the specified file can be opened as a jar file
	 */
	public boolean open(String filename) throws IOException, ZipException {
		// Clears the old manifest object in place before it is replaced, which also empties it for
		// any JarFileChecker still holding it.
		if (jarManifest != null) {
			jarManifest.clear();
		}
		jarEntries.clear();
		// The previous file is closed first. If the new ZipFile constructor throws, zipFile stays
		// null and the entry table stays empty.
		if (zipFile != null) {
			zipFile.close();
			zipFile = null;
		}
		File file = new File(filename);
		zipFile = new ZipFile(file);
		size = file.length();
		JarLoader jloader = new JarLoader();
		// May be null. The jar still opens and its entries are still served.
		jarManifest = jloader.readManifest(zipFile);
		updateJarEntries();
		zipFileOpen = true;
		return true;
	}


	/**
	 *  Reopens the jar file referenced in the current object. After closing the current jar file, call this method to reopen the file and reload its entry information. If the file had not been previously closed, this method has no effect.
	 *
	 * @return                  true if the jar file is currently open after executing this
	 *      method.
	 * @exception  IOException  if an I/O error occurs when attempting to reread the jar file or if the currently referenced jar filename is still not available for access
	 * @exception  ZipException if a ZIP format error occurs while reopening the jar file.
	 */
	public boolean reopen() throws ZipException, IOException {
		if (zipFile == null) {
			return false;
		}
		if (zipFileOpen) {
			return true;
		}
		// NOTE: Try not creating a new File Object each time
		String name = zipFile.getName();
		// Only the entry table is refreshed here. The manifest and size keep the values from the
		// last open().
		zipFile = new ZipFile(name);
		updateJarEntries();
		zipFileOpen = true;
		return true;
	}


	/**
	 *  Closes the currently open jar file and reopens it from disk. Useful in cases where the current jar file's contents may have changed or been newly added. If the current jar file has not been previously opened, this method has no effect.
	 *
	 * @return                  true if a previously open jar file was closed and then
	 *      reopened
	 * @exception  IOException  if an I/O error occurs when closing the jar file
	 * @exception  ZipException if a ZIP format error occurs while reopening the jar file.
	 */
	public boolean reload() throws ZipException, IOException {
		if (zipFile == null) {
			return false;
		}
		// open() closes zipFile again. Closing an already closed ZipFile has no effect.
		if (zipFileOpen) {
			zipFile.close();
		}
		// NOTE: Try not creating a new File Object each time
		String filename = zipFile.getName();
		return open(filename);
	}


	/**
	 *  Closes the currently open jar file, if any.
	 *
	 * @exception  IOException
	 */
	public void close() throws IOException {
		zipFile.close();
		zipFileOpen = false;
	}


	public Enumeration getEntryNames(){
		// These are the names read at the last open or reopen. They are not re-read from disk.
		return jarEntries.keys();
	}


	private void updateJarEntries(){
		jarEntries.clear();
		Enumeration enumeration = zipFile.entries();
		while (enumeration.hasMoreElements()) {
			ZipEntry ze = (ZipEntry) enumeration.nextElement();
			// A later entry with the same name replaces an earlier one.
			jarEntries.put(ze.getName(), ze);
		}
	}
}
