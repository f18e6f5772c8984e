package com.zenvotro.util.jar;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Hashtable;
import java.util.zip.ZipException;

/**
 *  StreamHandler class that enables creation of URLs that refer to specific entries in JAR files.
 *  The file part of the URL names the jar file and the reference part names the entry within it.
 *
 *  After creating an instance of this stream handler, the application must
 *  register a URLStreamHandlerFactory that returns it with the URL class, for
 *  example through URL.setURLStreamHandlerFactory.
 *
 *@see          JarURLConnection
 *@see          JarFile
 *@see          JarStreamHandlerFactory
 */

public class JarStreamHandler extends URLStreamHandler {

	/**
	 * Filename to JarFile. Jars opened through URLs stay in this table and are shared by every
	 * connection from this handler.
	 */
	private Hashtable myJars;


	/**
	 *  Creates a new, empty stream handler.
	 */
	public JarStreamHandler() {
		myJars = new Hashtable(10);
	}


	/**
	 *  Creates a new stram handler with the specified table of default jar files.
	 *
	 * @param  jars  list of JarFile objects keyed by String filenames of those jar files
	 */
	public JarStreamHandler(Hashtable jars) {
		// The given table is used directly, not copied, so later changes by the caller are visible
		// here.
		myJars = jars;
	}


	/**
	 *  Opens a connection to the URL referenced.
	 *
	 * @param  u                     the URL to be opened
	 * @return                       a JarURLConnection object for the URL
	 * @exception  java.io.IOException  if the URL specified is a malformed JAR URL (for
	 *      example, the URL has no file part or no reference to a specific entry)
	 */
	public URLConnection openConnection(URL u) throws IOException {
		// Example: "jar:/lib/a.jar#com/x/Y.class" gives file "/lib/a.jar" and ref "com/x/Y.class".
		// Both must be non-empty.
		String entryName = u.getRef();
		String jarFileName = u.getFile();
		if (entryName == null || jarFileName == null || entryName.length() <= 0 || jarFileName.length() <= 0) {
			throw new IOException("Invalid URL: " + u);
		}
		// No I/O happens here. The jar is loaded when the connection connects.
		return new JarURLConnection(u, jarFileName, entryName, this);
	}


	/**
	 *  Loads the Jar file for given filename (if not already loaded) and return it.
	 *
	 * @param  jarName                  the filename for the jar file whose jar file is to
	 *      be loaded and returned
	 * @return                          the JarFile loaded from the named file.
	 */
	protected JarFile preloadJar(String jarName) throws IOException, ZipException {
		// Caching by name means each path is opened at most once through this method. A jar added
		// under a different spelling of the same path is opened again.
		JarFile jarFile = (JarFile) myJars.get(jarName);
		if (jarFile == null) {
			jarFile = new JarFile(jarName);
			myJars.put(jarName, jarFile);
		}
		return jarFile;
	}



	public void addJar(JarFile jarFile){
		// A jar already registered under the same name is kept, and the new one is ignored.
		if (myJars.get(jarFile.getName()) == null){
			myJars.put(jarFile.getName(), jarFile);
		}
	}
}
