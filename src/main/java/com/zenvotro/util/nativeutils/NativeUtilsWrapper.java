/*
 * Loads a native library on construction and exposes native calls for launching a command line,
 * reading and writing keyed values, and per-application region and title-bar settings, plus a
 * table of current applications keyed by window handle. getCurApps runs the native getCurAppsList
 * and then returns that table, which addToCurApps fills.
 */
package com.zenvotro.util.nativeutils;

import com.zenvotro.util.misc.LogManager;

import java.util.Hashtable;

/** NativeUtilsWrapper.java
*	Wrapper class for WIN32-specific native functions
*/
public class NativeUtilsWrapper
{
    /**
     * Immutable pair of handle and title; toString gives the title alone.
     */
    static public class SharedAppInfo
    {
    	private int m_id ;
    	private String m_name ;
    	
    	public SharedAppInfo( int id , String name )
    	{
    		m_id = id ;
    		m_name = name ;
    	}
    	
    	public int getId()
    	{
    		return m_id ;
    	}
    	
    	public String getName()
    	{
    		return m_name ;
    	}
    	
    	public String toString()
    	{
    		return m_name ;
    	}
    	
    } // end of class SharedAppInfo
	
	
	
	//------------------------------------------------------

	static public final String DLL_PATH = "zenvotro/bin/NativeUtils" ;
	
	private Hashtable m_ht_curApps ;	// key=(Integer)hwnd, value=(SharedAppInfo)
	
	public NativeUtilsWrapper()
	{
		// Throws UnsatisfiedLinkError if the library cannot be loaded, before the table is
		// created.
		System.loadLibrary( DLL_PATH ) ;
		m_ht_curApps = new Hashtable() ;
	}
	
	static public native int launch( String cmdLine );
	static public native boolean setValue( String key , String value ) ;
    static public native String getValue( String key ) ;
    static public native String getAllSupportedFileTypes() ;
	public native void getCurAppsList() ;
	
	public void addToCurApps( int hwnd , String title , boolean clearFirst )
	{
		if( clearFirst )
			m_ht_curApps.clear() ;
		// A repeated hwnd replaces the earlier entry.
		m_ht_curApps.put( new Integer(hwnd) , new SharedAppInfo(hwnd,title) ) ;
	}
	public Hashtable getCurApps()
	{
		getCurAppsList() ;
		// The live table is returned, not a copy.
		return m_ht_curApps ;
	}
	
	public native boolean SetRegion_Win32( String appName , String regionName ) ;
	public native boolean ShowTitlebar_Win32( String appName , boolean b ) ;
	
	private void log( String str )
	{
		LogManager.log( "NativeUtilsWrapper" , str ) ;
	}
	
	static public void main( String[] argv )
	{
		new NativeUtilsWrapper() ;
	}
	
}
