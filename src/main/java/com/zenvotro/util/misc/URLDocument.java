package com.zenvotro.util.misc;

/** URLDocument.java
*	URL-specific document object.
*/
public class URLDocument extends MeetingDocument
{
	/**
	*	Construct a document with an arbitrary name and visibility.
	*/
	public URLDocument( String URLName , boolean visible )
	{
		m_name = URLName ;
		m_visible = visible ;
		// URL documents are always flagged as non-file documents, whichever constructor builds
		// them.
		m_isFile = false ;
	}

	/**
	*	Construct a null named document with visibility set to true.
	*/
	public URLDocument()
	{
		// A null name is stored as given.
		this( null , true ) ;
	}
	
	/**
	*	Construct a document with an arbitrary name and visibility set to true.
	*/
	public URLDocument( String URLName )
	{
		this( URLName , true ) ;
	}
	
	/**
	*	Construct a null named document with an arbitrary visibility.
	*/
	public URLDocument( boolean visible )
	{
		this( null , visible ) ;
	}
	
}
