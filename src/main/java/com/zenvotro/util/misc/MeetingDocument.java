/*
 * Holds a document's name, its visibility and whether it is a file, each with a plain getter and
 * setter. The shorter constructors delegate to the three-argument one, defaulting both flags to
 * true.
 */
package com.zenvotro.util.misc;

public class MeetingDocument {

	protected String m_name;
	protected boolean m_visible;
	protected boolean m_isFile;
	
	public MeetingDocument(String name, boolean visible, boolean isFile) {
		m_name = name;
		m_visible= visible;
		m_isFile = isFile;
	}
	
	public MeetingDocument() {
		// Leaves the name null.
		this(null, true, true);
	}

	public MeetingDocument(String name) {
		this(name, true, true);
	}

	public MeetingDocument(String name, boolean visible) {
		this(name, visible, true);
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public boolean isVisible() {
		return m_visible;
	}

	public void setVisible(boolean visible) {
		m_visible = visible;
	}
	
	public boolean isFile() {
		return m_isFile;
	}
	
	public void setFile(boolean isFile) {
		m_isFile = isFile;
	}
}
