package com.zenvotro.util.jar;

import com.zenvotro.util.classutil.JarSetClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

/**
 * Provides a way of deserializing objects from a stream by using a specified classloader (instead of the system's default) when resolving object class information.
 */

public class JarSetObjectInputStream extends ObjectInputStream {
	private JarSetClassLoader myClassLoader;
	
	public JarSetObjectInputStream(JarSetClassLoader classLoader, InputStream is)throws IOException,StreamCorruptedException
	{
		// super(is) reads the stream header, so a bad header throws here, before the loader is
		// stored.
		super(is);
		myClassLoader=classLoader;		
	}
	
	// Find and return the class appropriate for the specified class descriptor
	// using our class loader
	protected Class resolveClass(ObjectStreamClass classDescriptor)throws ClassNotFoundException,IOException
	{
		String className=classDescriptor.getName();
		// Every class in the stream resolves through this loader, arrays included.
		// ClassNotFoundException reaches the caller.
		return Class.forName(className, false, myClassLoader);
	}
}
