package com.zenvotro.util.jar;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Called by JarLoader.processEntries once for each entry of a jar.
 */
public interface JarEntryHandler {

	public void handleEntry(ZipFile zipFile, ZipEntry entry);
}
