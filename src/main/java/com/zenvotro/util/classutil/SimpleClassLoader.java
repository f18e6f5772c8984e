package com.zenvotro.util.classutil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * Simple Classloader.<p>
 * This classloader doesn't filter the object set, it simply delegates/looks for classes
 */

public class SimpleClassLoader extends ClassLoader {

	private Hashtable cache = new Hashtable( 50 );				// fairly random choices

    public URL getResource( String name ) {
		System.out.println( "Getting resource: " + name );
		return null;
	}

    protected Class loadClass( String name, boolean resolve ) throws ClassNotFoundException {
		Class c;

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
		if ( ( c = (Class) cache.get( name ) ) != null )
			return c;

		System.out.println( "Loading: " + name );

		// Convert the Input Stream into a byte array
		byte bytes[];
		try {
			InputStream is = new FileInputStream( name + ".class" );
			BufferedInputStream bis = new BufferedInputStream( is );
			bytes = new byte[bis.available()];
			bis.read( bytes, 0, bytes.length );
			bis.close();
		} catch ( FileNotFoundException e ) {
			throw new ClassNotFoundException( name );
		} catch ( IOException e ) {
			System.out.println( "IOException: " + e.toString() );
			return null;
		}

		try {
			c = defineClass( name, bytes, 0, bytes.length );
		} catch ( ClassFormatError e ) {
			System.out.println( "Class format error: " + e.toString() );
			throw new ClassNotFoundException( name );
		}
		if ( resolve )
			resolveClass( c );
		cache.put( name, c );
		return c;
	}

}
