package com.zenvotro.util.classutil;

/**
 * A Collection of static java class utility tools.
 *
 */

public class ClassTools {

	/**
	* Test if the given class specified by a string (name) is an ancestor of the given Class
	* @param	ancestor - Name of the Suspected Ancestor (ex: "java.lang.Object")
	* @param	c - Subject Class
	*/	
	public static boolean isAncestor( String ancestor, Class c ) {
		Class p;

		while ( ( p = c.getSuperclass() ) != null ) {
			if ( ancestor.equals( p.getName() ) )
				return true;
			c = p;
		}
		return false;
	}

	/**
	* Compiles the given java source file (name) using a forked call to javac.
	*
	* @param	srcFile - name of the java code source file to compile
	* @return	true if javac exits with status 0
	* @exception RuntimeException if javac cannot be run or waited for
	*/
	public static boolean compile( String srcFile ) throws RuntimeException {
		try {
			// javac's messages are discarded, so a full pipe never stops it.
			Process p = new ProcessBuilder( "javac", "-nowarn", srcFile ).redirectErrorStream( true )
				.redirectOutput( ProcessBuilder.Redirect.DISCARD ).start();
			return ( p.waitFor() == 0 );
		} catch ( Exception e ) {
			throw new RuntimeException( "Compile of " + srcFile + " failed: " + e.toString() );
		}
	}

}
