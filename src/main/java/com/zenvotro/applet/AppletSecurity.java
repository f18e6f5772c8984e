package com.zenvotro.applet;

/**
 * Facts about the Java VM the code runs in.
 */
public class AppletSecurity
{
	/**
	 * @return true only when running in Netscape's Java VM
	 */
	public static boolean isNetscape()
	{
		String vendor = System.getProperty( "java.vendor" );
		return vendor != null && vendor.startsWith( "Netscape" );
	}
}
