package com.zenvotro.util.classutil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * A NetClassLoader is used to load class definitions relatively
 * from a specified URL.
 * <p>
 * An example would be:
 * <pre>
 *   String k = ".";	// listed relative to the current directory
 *   URL u = new URL ( "http://classes.example/class/" );
 *   // declare the above, then interactively call the related methods
 *   // the above resource will be strung together with the class names ala:
 *   //   abc.def.class  (requests for class abc.def  are sent via the URL  http://classes.example/class/abc/def.class)
 * </pre>
 */

public class NetClassLoader extends ClassLoader {

	private URL resourceRootDir;		// Resource root location
	private Hashtable classDirectory;	// List of All Known Class Definition Locations

	private Hashtable classCache;		// a cache of already loaded classes

	 /**
	  * Normal Constructor.
	  *
	  * @param rootDirectory       the resource root directory used to locate classes (relative to this location)
	  */
	public NetClassLoader( URL rootDirectory ) {
		resourceRootDir = rootDirectory;
		classDirectory = new Hashtable( 100 );			// Adjust these 100, 50 as appropriate for best general performance
		classCache = new Hashtable( 50 );				//  fairly random choices
	}

	protected Class loadClass( String name, boolean resolve ) throws ClassNotFoundException {
		URL fileLoc = null;
		Class c = null;

		// Check if it's been loaded already
		c = findLoadedClass( name );
		if ( c != null )
			return c;

		// Try loading from system class path
		try {
			c = findSystemClass( name );
			if ( c != null )
				return c;
		} catch ( ClassNotFoundException e ) {
		}

		// Check if it's been cached
		if ( ( c = (Class) classCache.get( name ) ) != null )
			return c;

		try {
			fileLoc = new URL( resourceRootDir, name.replace( '.', '/' ) + ".class" );
			byte[] bytes = readClassBytes( fileLoc );
			// Reading failed
			if ( bytes == null )
				throw new ClassNotFoundException( name );
			c = defineClass( name, bytes, 0, bytes.length );
		} catch ( ClassFormatError e ) {
			System.out.println( "Class format error: " + e.toString() );
			throw new ClassNotFoundException( name );
		} catch ( MalformedURLException e ) {
			System.out.println( "Bad class file location: " + fileLoc );
		}
		if ( resolve )
			resolveClass( c );
		classCache.put( name, c );
		return c;
	}

	/**
	 * Read the bytes of a class definition from the given URL
	 *
	 * @param file  the URL where the class file resides
	 * @return an byte array containing the byte codes to define object instances, or null if reading failed
	 * @exception ClassNotFoundException if the size of the class file is unknown
	 */
	private byte[] readClassBytes( URL file ) throws ClassNotFoundException {
		byte bytes[] = null;
		InputStream is;

		try {
			URLConnection connect = file.openConnection();
			is = connect.getInputStream();

			// Determine the size of the input stream and then read it 
			int bytesLeft = connect.getContentLength();
			if ( bytesLeft < 0 )
				throw new ClassNotFoundException( "No class size" );
			int currentIndex = 0;
			bytes = new byte[bytesLeft];
			int readLen;
			while ( bytesLeft > 0 ) {
				readLen = is.read( bytes, currentIndex, bytesLeft );
				if ( ( readLen < 0 ) && ( bytesLeft > 0 ) )
					throw new IOException();
				currentIndex += readLen;
				bytesLeft -= readLen;
			}
			is.close();
		} catch ( IOException e ) {
			System.err.println( "Error: Error reading file " + file );
			bytes = null;
		}
		return bytes;
	}

}
