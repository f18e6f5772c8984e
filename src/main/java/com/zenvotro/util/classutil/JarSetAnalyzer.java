package com.zenvotro.util.classutil;

import java.util.Vector;

/**
 * JarSetAnalyzer is a subclass of the JarSetClassLoader that also determines the
 * resources that are loaded as well. 
 * <p>
 * getRelatedResources returns a Vector of the classes that get loaded via a given
 * request
 *
 * @see com.zenvotro.util.classutil.JarSetClassLoader
 */
public class JarSetAnalyzer extends JarSetClassLoader {

	private Vector relatedResources = new Vector();			

	protected Class loadClass( String className, boolean resolve ) throws ClassNotFoundException {
		if ( !relatedResources.contains( className ) )
			relatedResources.addElement ( className );
		return super.loadClass( className, resolve );
	}

	 /**
	  * Get the Vector of Resources that were loaded while loading a given class/resource
	  * @param		className - name of the class we're interested in
	  * @return		a Vector object containing the related resources
	  * @throws		ClassNotFoundException if unable to load the given class
	  */
	public synchronized Vector getRelatedResources( String className ) throws ClassNotFoundException {
		relatedResources = new Vector();			// start a new buffer
		loadClass( className );
		return relatedResources;
	}
}
