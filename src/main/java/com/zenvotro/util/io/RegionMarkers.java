/*
 * Holds one begin and end character pair bounding a region.
 */
package com.zenvotro.util.io;

public class RegionMarkers {
  public char beginMarker;

  public char endMarker;

  public RegionMarkers(char b, char e) {
    beginMarker = b;
    endMarker = e;
	}
}
