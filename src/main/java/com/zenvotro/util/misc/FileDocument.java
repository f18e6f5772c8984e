/*
 * Describes a meeting document backed by a file, adding a path, a last-modified time, a size and
 * an upload flag to the inherited name and visibility. Every constructor delegates to the
 * five-argument one, and each field has a plain getter and setter.
 */
package com.zenvotro.util.misc;

/**
 * Meeting document that describes a file, with its path, last modification
 * time, size and upload state.
 */
public class FileDocument extends MeetingDocument  {
	
	private String m_path;
	private long m_lastModified;
	private long m_size;
	private boolean m_isUploadedSuccessfully;
	
	/**
	 * Assigns the inherited fields after the implicit no-argument superclass constructor has run,
	 * then forces the file flag to true; the upload flag always starts false.
	 */
	public FileDocument(String fileName, String path, boolean visible,
	long lastModified, long size) {
		m_name = fileName;
		m_path = path;
		m_visible = visible;
		m_lastModified = lastModified;
		m_size = size;
		m_isFile = true;
		m_isUploadedSuccessfully = false;
	}
	
	public FileDocument() {
		// Unknown time and size are recorded as -1.
		this(null, null, true, -1, -1);
	}

	public FileDocument(String fileName, String path) {
		this(fileName, path, true, -1, -1);
	}

	public FileDocument(String filename, String path, boolean visible) {
		this(filename, path, visible, -1, -1);
	}

	public FileDocument(String filename, String path, long lastModified) {
		this(filename, path, true, lastModified, -1);
	}

	public FileDocument(String filename, String path, long lastModified, long size) {
		this(filename, path, true, lastModified, size);
	}

	public String getpath() {
		return m_path;
	}

	public void setpath(String path) {
		m_path = path;
	}

	public long getLastModified() {
		return m_lastModified;
	}

	public void setLastModified(long time) {
		m_lastModified = time;
	}

	public long getSize() {
		return m_size;
	}

	public void setsize(long size) {
		m_size = size;
	}
	
	public boolean isUploadedSuccessfully() {
		return m_isUploadedSuccessfully;
	}
	
	public void setUploadedSuccessfully(boolean b) {
		m_isUploadedSuccessfully = b;
	}
}
