package com.zenvotro.util.classutil;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

/**
 * ClassLoaderObjectInputStream is an ObjectInputStream that resolves classes
 * through a given ClassLoader.
 */
public class ClassLoaderObjectInputStream extends ObjectInputStream {

	private ClassLoader myClassLoader;

	/**
	 * Construct a new ClassLoaderObjectInputStream with the given input stream
	 * and classloader
	 *
	 * @param	cl - the ClassLoader to use in resolving classes
	 * @param	is - the InputStream to read from
	 * @exception IOException if unable to create resources for reading the data
	 * @exception StreamCorruptedException if bytestream cannot be read
	 */
	public ClassLoaderObjectInputStream( ClassLoader cl, InputStream is ) throws IOException, StreamCorruptedException {
		super( is );
		myClassLoader = cl;
	}


	/**
		* Sets the ClassLoader to use for resolving classes
		* @param	cl - the ClassLoader to use
		*/
	public void setClassLoader( ClassLoader cl ) {
		myClassLoader = cl;
	}

	/**
	 * Resolves classes using our classloader
	 *
	 * @param	desc - streamclass descriptor
	 */
	protected Class resolveClass( ObjectStreamClass desc ) throws ClassNotFoundException, IOException {
		String name = desc.getName();
		// Class.forName also takes array names such as "[Lpkg.Hello;", which loadClass refuses.
		return Class.forName( name, false, myClassLoader );
	}

}
