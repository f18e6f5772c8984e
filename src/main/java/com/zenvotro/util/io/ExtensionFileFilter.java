/*
 * Lets a file chooser show directories plus files whose extension is in a stored set, keeping a
 * "*.ext, *.ext" description in step as extensions are added or cleared.
 */
package com.zenvotro.util.io;

import com.zenvotro.util.misc.StringUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
  private Vector exts = new Vector();
  String description;

  public ExtensionFileFilter() {
    description = "";
  }

  public ExtensionFileFilter(String ext) {
    exts.addElement(ext);
    description = "*." + ext;
  }

  public void addExtension(String ext) {
    // Skipping duplicates keeps the description from listing a pattern twice.
    if (exts.contains(ext)) return;
    exts.addElement(ext);
    if (description.length() == 0) description = "*." + ext;
    else description += (", *." + ext);
  }

  public void clear() {
    exts.removeAllElements();
    description = "";
  }

  public boolean accept(File f) {
    if (f.isDirectory()) return true;
    String filename = f.getName();
    int lastDotIndex = StringUtil.getLastIndex(filename, '.');
    // An index of zero or less, or a dot as the last character, rejects names such as ".profile"
    // or "notes."; the match below is case-sensitive.
    if (lastDotIndex <= 0 || lastDotIndex >= filename.length() - 1) return false;
    String ext = filename.substring(lastDotIndex + 1, filename.length());
    for (Enumeration em = exts.elements(); em.hasMoreElements(); ) {
      String acceptedExt = (String) em.nextElement();
      if (ext.equals(acceptedExt)) {
        return true;
      }
    }
    return false;
  }

  public String getDescription() {
    return description;
  }
}
