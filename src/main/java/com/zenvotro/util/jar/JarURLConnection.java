package com.zenvotro.util.jar;

import com.zenvotro.util.misc.FileNameMapImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipException;

/**
 * A URL Jar connection for retrieving resources from within an referenced Jar file.
 */

public class JarURLConnection extends URLConnection{

	// Jar name is also the connection URL file field
	String jarName;


	// Entry name is also the reference part of the connection URL
	String entryName;

	JarFile jarFile;

	JarStreamHandler handler;


	/**
	 * Shared by all connections.
	 */
	static private FileNameMap contentTypeMap = new FileNameMapImpl();


	/**
	 *  Create a new URL connection for the given resource URL with the named jar and entry elements of the URL and using the specified handler.
	 *
	 * @param  u      URL being opened
	 * @param  jar    name of JarFile object for the jar being referenced
	 * @param  entry  name of entry within the jar being connected to
	 * @param  sh     JarStreamHandler to which this connection is being created.
	 */
	public JarURLConnection(URL u, String jar, String entry, JarStreamHandler sh) {
		super(u);
		jarName = jar;
		entryName = entry;
		handler = sh;
	}





	/**
	 *  Opens a URL connection by loading the referenced jar file through the handler.
	 *
	 * @exception  java.io.IOException  if an I/O error occurs while connecting to the URL
	 */
	public void connect() throws IOException {
		try {
			// Opens the jar on first use and reuses the handler's cached JarFile afterwards.
			jarFile = handler.preloadJar(jarName);
		} catch (ZipException e) {
			// The rethrown exception names the jar, so the failure can be traced to a file.
			throw new IOException("Zip stream corrupt for "+jarName);
		}
	}


	/**
	 *  Returns the MIME (Multimedia Internet Mail Extensions) type of the URL connected.
	 *
	 * @return    String MIME type looked up from the name of the entry referenced by this URL.
	 * @see       com.zenvotro.util.misc.FileNameMapImpl#getContentTypeFor(java.lang.String)
	 */
	public String getContentType() {
		// Derived from the entry name's extension alone, so no connection is needed.
		return contentTypeMap.getContentTypeFor(entryName);
	}


	/**
	 *  Returns an input stream that reads bytes from the connected URL.
	 *
	 * @return                          an input stream to read bytes from the URL
	 * @exception  java.io.IOException  if this URL cannot be read for some reason
	 */
	public InputStream getInputStream() throws IOException {
		// Connects lazily. The result is null when the entry is not in the jar.
		if (jarFile == null) {
			connect();
		}
		return jarFile.getInputStream(entryName);
	}

}
