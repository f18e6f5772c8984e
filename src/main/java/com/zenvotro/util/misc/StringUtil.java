/*
 * Static helpers that count, split, trim and replace single characters in strings; splitString
 * sizes its array with numOccurrencesOf and lastSubstring finds the tail with getLastIndex.
 */
package com.zenvotro.util.misc;

/**
 *	StringUtil.java
 */
public class StringUtil
{
	static public int numOccurrencesOf( String str , char c )
	{
		int num = 0 ;
		// Each search resumes one past the last hit, so every occurrence counts once.
		for( int index = 0 ; (index = str.indexOf( c , index )) >= 0 ; index++ )
			num++ ;
			
		return num ;
	}
	
	static public String[] splitString( String str , char d )
	{
		String[] lines ;
		int numLines = numOccurrencesOf( str , d ) ;
		// An empty str throws here; a trailing delimiter adds no final entry, so "a," gives {"a"}.
		if( str.charAt( str.length()-1 ) != d )
			numLines++ ;
			
		lines = new String[numLines] ;
		int dIndex = 0 ;
		int lastDIndex = 0 ;
		for( int i = 0 ; i < numLines ; i++ )
		{
			dIndex = str.indexOf( d , dIndex ) ;
			if( dIndex < 0 )
				lines[i] = str.substring( lastDIndex , str.length() ) ;
			else
			if( lastDIndex >= dIndex )
				lines[i] = "" ;
			else
				lines[i] = str.substring( lastDIndex , dIndex ) ;
			dIndex++ ;
			lastDIndex = dIndex ;
		}
		
		return lines ;
	}
	
	static public String lastSubstring( String str , char sep )
	{
		int index = getLastIndex( str , sep ) ;
		if( index == -1 )
			return "" ;
		else
			return str.substring( index+1 , str.length() ) ;
	}
	
	static public String replace( String str , char c , String r )
	{
		StringBuffer sb = new StringBuffer( str ) ;
		
		for( int i = 0 ; i < sb.length() ; i++ )
		{
			if( sb.charAt( i ) == c )
			{
				// The rest of r is inserted right to left at i so it reads in order; r must be
				// non-empty, and "a.b" with "xy" gives "axyb".
				sb.setCharAt( i , r.charAt( 0 ) ) ;
				i++ ;
				for( int j = r.length()-1 ; j >= 1 ; j-- )
					sb.insert( i , r.charAt( j ) ) ;
				// leave i on the last inserted char; the loop increment moves past it
				i += r.length()-2 ;
			}
		}
		
		return sb.toString() ;
	}
	
	static public boolean isWhiteSpace( char c )
	{
		// Carriage return is not counted.
		if( c == ' ' || c == '\t' ||
			c == '\n' || c == '\f' )
			return true ;
		else
			return false ;
	}
	
	static public String stripLeadingChar( String str , char c )
	{
		int i ;
		for( i = 0 ; (i < str.length()) && (str.charAt( i ) == c) ; i++ )
			;
		// Input made only of c yields "", and with nothing stripped the same instance is returned.
		if( i == str.length() )
			return "" ;
		else if( i != 0 )
			return str.substring( i , str.length() ) ;
		else
			return str ;
	}
	
	static public String stripTrailingChar( String str , char c )
	{
		int i ;
		for( i = str.length()-1 ; (i >= 0) && (str.charAt( i ) == c) ; i-- )
			;
		if( i < 0 )
			return "" ;
		else if( i != str.length()-1 )
			return str.substring( 0 , i+1 ) ;
		else
			return str ;
	}
	
	static public int getLastIndex( String src , char ch )
	{
		int index = -1 ;
		// Later matches overwrite index, so the last one wins; -1 if absent.
		for( int i = 0 ; i < src.length() ; i++ )
		{
			if( src.charAt( i ) == ch )
				index = i ;
		}
		return index ;
	}	

	
}
