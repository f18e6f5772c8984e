package com.zenvotro.util.jar;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Fill it by passing it to JarLoader.processEntries, then call summarize(). The jar must have a
 * manifest, because handleEntry dereferences it.
 */
public class JarFileChecker implements JarEntryHandler
{

  private JarFile         jarFile;
  private JarManifest     manifest;
  /**
   * Stays null until summarize() runs.
   */
  private Vector          missingClasses;
  private Hashtable       confirmedClasses;
  private Vector          unlistedClasses;

  public JarFileChecker(JarFile file){
    jarFile = file;
    manifest = jarFile.getManifest();
    confirmedClasses = new Hashtable();
    unlistedClasses = new Vector();
  }

  public Vector getUnlistedClasses() {
    return unlistedClasses;
  }

  public Hashtable getConfirmedClasses() {
    return confirmedClasses;
  }

  public Vector getMissingClasses() {
    return missingClasses;
  }

  public void summarize() {
    // If we are not listed in the manifest, but we do have manifest
    // entries, then we should know about it.
    // Below zero when a reload of the jar has emptied the manifest after entries were confirmed.
    int numMissing = manifest.size() - confirmedClasses.size();
    missingClasses = new Vector(Math.max(numMissing, 0));
    // On zero or fewer, missingClasses stays an empty Vector.
    if (numMissing <= 0) {
	return;
    }
    // Find out which ones are missing
    Enumeration enumeration = manifest.elements();
    while (enumeration.hasMoreElements()) {
      JarManifestEntry me = (JarManifestEntry) enumeration.nextElement();
      String name = me.getName();
      if (!confirmedClasses.containsKey(name)) {
        missingClasses.addElement(name);
      }
    }
  }

  public void handleEntry(ZipFile zfile, ZipEntry ze)
  {
    // We only concern ourselves with class files
    if (!ze.getName().endsWith(".class")) {
      return;
    }
    // See if this entry was listed in the manifest
    JarManifestEntry me = manifest.getEntry(ze.getName());
    if (me == null)  {
      // If not, make note of it
      unlistedClasses.addElement(ze.getName());
    }
    else {
      // Keyed by name, so a name confirmed twice is stored once.
      confirmedClasses.put(me.getName(), me);
    }
  }
}
