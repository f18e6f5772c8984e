package com.zenvotro.util.misc;

import java.net.FileNameMap;

public class FileNameMapImpl implements FileNameMap {

	public FileNameMapImpl() {
	}

	/**
	 * Simple implementation of this method, that extracts an extension name from the
	 * filename, and matches that to either gif,jpg,jpeg extensions. For everything else
	 * it returns "content/unknown".
	 */
	public String getContentTypeFor(String filename) {
		//do a fast and dirty search for the last dot.
		int extIndex = StringUtil.getLastIndex(filename, '.');
		// A negative index is treated as having no extension, and the result is "content/unknown".
		if (extIndex >= 0 && extIndex < filename.length()) {
			String ext = filename.substring(extIndex+1);
			ext = ext.toLowerCase();
			// The extension is lower-cased first, so "PIC.JPG" gives "image/jpg".
			if (ext.equals("gif") || ext.equals("jpg") || ext.equals("jpeg")) {
				return "image/" + ext;
			}
		}
		return "content/unknown";
	}

}
