package com.zenvotro.util.classutil;

import com.zenvotro.util.jar.JarFile;
import com.zenvotro.util.jar.JarStreamHandlerFactory;
import com.zenvotro.util.misc.LogManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A JarSetClassLoader loads classes and resources from a set of
 * Jar'ed files.
 * <p>
 */

public class JarSetClassLoader extends ClassLoader {

	private static JarStreamHandlerFactory shFactory;
	private boolean searchJarFirst = false;

	// Hashtables
	Hashtable jars;					// Loaded jar files, keyed by name
	Hashtable classDirectory;		// Member Names (Binary Name) + jarfile
	Hashtable classCache;			// Cache of loaded Classes
	Hashtable resourceDirectory;	// Known Resources in the jar file (keyed by name)

	// Working Buffers for Input Processing
	private byte m_bytesBuffer[];
	private int m_bytesBufferLen = 0;

	 /**
	  * Constructor.
	  */
	public JarSetClassLoader() {
		jars = new Hashtable( 10 ); // fairly random choices
		classDirectory = new Hashtable( 10 );
		resourceDirectory = new Hashtable( 10 );
		classCache = new Hashtable( 50 );
		initFactory();
	}

	 /**
	  * Constructor with options
	  * @param	jarFirst used to set the searchJarFirst flag
	  */
	public JarSetClassLoader( boolean jarFirst ) {
		jars = new Hashtable( 10 ); // fairly random choices
		classDirectory = new Hashtable( 10 );
		resourceDirectory = new Hashtable( 10 );
		classCache = new Hashtable( 50 );
		searchJarFirst = jarFirst;
		initFactory();
	}

	 /**
	  * Set Jar File Search Flag - Search Jars first before System Class Loader
	  * @param	jarFirst used to set the searchJarFirst flag
	  */
	public void setJarsFirst( boolean jarFirst ) {
		searchJarFirst = jarFirst;
	}

	/**
	  * Query Jar File Search Flag - Search Jars first before System Class Loader
	  * @return boolean searchJarFirst set
	  */
	public boolean isJarsFirst() {
		return searchJarFirst;
	}

	/**
	  * Initialize the Factory Singleton if it has not been created yet.
	  */
	public synchronized void initFactory() {
		if ( shFactory == null ) {
			shFactory = new JarStreamHandlerFactory();
		}
	}

	 /**
	  * Query has the given jar been loaded?
	  * @param		jarName - name of the jar
	  * @return		boolean - true if the given jar has been loaded
	  */
	public boolean isInPath( String jarName ) {
		return jars.containsKey( jarName );
	}

	 /**
	  * Add a Jar to the Path
	  * @param		jar - name of the Jar File resource
	  * @throws		IOException if unable to locate or read the file
	  */
	public void addJar( String jar ) throws IOException {
		// If it's already been loaded, just ignore this request
		if ( isInPath( jar ) )
			return;

		JarFile jarFile = null;

		jarFile = loadJar( jar );
		jars.put( jar, jarFile );
		shFactory.addJar( jarFile );
	}

	 /**
	  * Clear the Jar File Path
	  */
	public void clearJars() {
		jars.clear();
		classDirectory.clear();
		classCache.clear();
		resourceDirectory.clear();
	}

	 /**
	  * Load (define) a class using the System Classloader
	  * @param		name - name of the class resource
	  * @return		Class object representing the loaded class structure
	  */
	private Class loadClassFromSystem( String name ) {
		Class c;

		// Check if it's been loaded already
		c = findLoadedClass( name );
		if ( c != null ) {
			LogManager.log( 10, "JarSetClassLoader", "Found Loaded Class: " + name );
			return c;
		}

		// Try loading from system class path
		try {
			c = findSystemClass( name );
			if ( c != null )
				LogManager.log( 10, "JarSetClassLoader", "Found System Class: " + name );
			return c;
		} catch ( ClassNotFoundException e ) {
		}

		// Last ditch attempt, the default way
		LogManager.log( 10, "JarSetClassLoader", "Failed to find class " + name + " in system classloader" );
		try {
			c = Class.forName( name );				// this loads & defines the class at the same time (no need for a resolve)
		} catch ( ClassNotFoundException e ) {
			LogManager.log( 10, "JarSetClassLoader", "Did not find class: " + name );
			c = null;
		}
		return c;
	}

	 /**
	  * Load (define) a class from the Jar File Path
	  * @param		name - name of the class to load (fully qualified)
	  * @return		Class object representing the loaded class structure
	  */
	private synchronized Class loadClassFromJar( String name ) {
		Class c;

		// Check if it's been cached
		if ( ( c = (Class) classCache.get( name ) ) != null ) {
			LogManager.log( 10, "JarSetClassLoader", "Found cached Class: " + name );
			return c;
		}

		// Find the appropriate jar file for this class
		JarFile jarFile = (JarFile) classDirectory.get( name );
		if ( jarFile == null )
			return null;

		LogManager.log( 10, "JarSetClassLoader", "Loading Class For 1st Time: " + name + " from " + jarFile.getName() );
		byte bytes[] = readClassBytes( jarFile, name );
		if ( bytes == null )
			return null;

		try {
			c = defineClass( name, bytes, 0, m_bytesBufferLen );
		} catch ( ClassFormatError e ) {
			LogManager.err( "JarSetClassLoader", "Class format error: " + e.toString() );
			return null;
		}
		classCache.put( name, c );
		return c;
	}

	/**
	* Load (define) a class using the given classloader
	* @param	name - name of the class to load (fully qualified)
	* @param	resolve - if true resolve the class immediately
	* @return	the loaded/resolved class
	* @exception ClassNotFoundException if the given class cannot be loaded
 	* @see java.lang.ClassLoader
	*/
	protected Class loadClass( String name, boolean resolve ) throws ClassNotFoundException {
		Class c;

		LogManager.log( 10, "JarSetClassLoader", "Attempting to load class "+name );

		// Do a Search Jar first or not, depending on the search flag
		if ( searchJarFirst ) {
			// Jar Search
			c = loadClassFromJar( name );
			// System Load Attempt 
			if ( c == null )
				c = loadClassFromSystem( name );
		} else {
			// System Load Attempt 
			c = loadClassFromSystem( name );
			// Jar Search
			if ( c == null )
				c = loadClassFromJar( name );
		}

		// Complain if we're missing the requested class
		if ( c == null )
			throw new ClassNotFoundException( name );

		// Conditionally resolve the found class
		if ( resolve )
			resolveClass( c );

		return c;
	}

	 /**
	  * Load the given Jar File Resource and initialize methods/data for performance
	  * @param		fileName - the name of the jar
	  * @return		JarFile object representing the loaded jar
	  * @throws		IOException if unable to locate or read the jar
	  */
	private JarFile loadJar( String fileName ) throws IOException {
		JarFile jarFile = new JarFile( fileName );

		// Locally cache directory info so we don't have to incur overhead of reading out of jar
		Enumeration e = jarFile.getEntryNames();
		while ( e.hasMoreElements() ) {
			String n = (String) e.nextElement();
			if ( n.endsWith( ".class" ) ) {
				// Strip off the file suffix
				String className = n.substring( 0, n.length() - 6 );
				// Add to the class directory keyed by class binary name (e.g. with periods)
				classDirectory.put( className.replace( '/', '.' ), jarFile );
			} else
				resourceDirectory.put( n, jarFile );
		}
		return jarFile;
	}

	 /**
	  * Read the bytes of a class definition from the given JarFile resource
	  * @param		jarFile - the directory structure from where to read the class file
	  * @param		className - name of the class to load (fully qualified)
	  * @return		byte array containing the byte codes
	  */
	private byte[] readClassBytes( JarFile jarFile, String className ) {

		try {
			// Read the jar entry into a buffer
			String entryName = className.replace( '.', '/' ) + ".class";
			InputStream is = jarFile.getInputStream( entryName );
			m_bytesBufferLen = (int) jarFile.getSize( entryName );
			int bytesLeft = m_bytesBufferLen;
			int currentIndex = 0;
			if ( m_bytesBuffer == null || bytesLeft > m_bytesBuffer.length )
				m_bytesBuffer = new byte[Math.max( 2 * m_bytesBufferLen, bytesLeft )];

			int readLen;
			while ( bytesLeft > 0 ) {
				readLen = is.read( m_bytesBuffer, currentIndex, bytesLeft );
				if ( ( readLen < 0 ) && ( bytesLeft > 0 ) )
					throw new IOException();
				currentIndex += readLen;
				bytesLeft -= readLen;
			}
		} catch ( IOException e ) {
			System.err.println( "Error: Error reading jar file " + jarFile.getName() + "       for class " + className );
			m_bytesBufferLen = 0;
		}
		return m_bytesBuffer;
	}

	 /**
	  * Get a resource that is in the CLASSPATH as an InputStream
	  * @param		name - name of the resource
	  * @return		InputStream if found and null if it doesn't exist in the CLASSPATH
	  */
	public InputStream getResourceAsStream( String name ) {
		JarFile jarFile = (JarFile) resourceDirectory.get( name );
		if ( jarFile == null )
			return null;

		try {
			return jarFile.getInputStream( name );
		} catch ( IOException e ) {
			return null;
		}
	}

	 /**
	  * Get a resource that is in the CLASSPATH as a URL
	  * @param		name - name of the resource
	  * @return		URL if found and null if it doesn't exist in the CLASSPATH
	  */
	public URL getResource( String name ) {
		JarFile jarFile = (JarFile) resourceDirectory.get( name );
		if ( jarFile == null )
			return null;

		try {
			return new URL( "jar", "", -1, jarFile.getName() + '#' + name, shFactory.createURLStreamHandler( "jar" ) );
		} catch ( MalformedURLException e ) {
			return null;
		}
	}
}
