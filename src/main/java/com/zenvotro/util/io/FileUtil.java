package com.zenvotro.util.io;

import com.zenvotro.util.misc.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Some utility functions for dealing with files
 */
public class FileUtil {

  /**
   * Copy a directory. The files in the fromDir are copied and subdirectories
   * are copied recursively.
   *
   * @param fromDir The directory copy
   * @param toDir THe directory to copy to
   * @param mkdir If true creates the toDir directory if it does not already exists
   * @exception IOException if error occurs while copying directory
   */
  public static void copyDir(String fromDir, String toDir, boolean mkdir) throws IOException {
      // The path must not be empty, or charAt throws. A trailing separator lets child names be
      // appended directly and lets "a" and "a/" compare equal.
      if (fromDir.charAt(fromDir.length() - 1) != File.separatorChar) {
          fromDir += File.separatorChar;
      }
      if (toDir.charAt(toDir.length() - 1) != File.separatorChar) {
          toDir += File.separatorChar;
      }

      if (fromDir.equals(toDir))
        throw new IOException("The source directory can not be the same as the destination directory");
      File fromDirFile = new File(fromDir);
      File toDirFile = new File(toDir);
      if (!fromDirFile.exists() || !fromDirFile.isDirectory())
        throw new IOException(fromDir + " is not a directory");

      // With mkdir false the destination must already exist. It must also be a directory.
      if (mkdir == true && !toDirFile.exists()) {
        if (toDirFile.mkdirs() == false)
          throw new IOException("Unable to create path for " + toDir);
      } else if (mkdir == false && !toDirFile.exists())
        throw new IOException("Destination directory " + toDir + " does not exist");
      else if (toDirFile.exists() && !toDirFile.isDirectory())
          throw new IOException("Invalid destination directory " + toDir);

      String files[] = fromDirFile.list();
      IOException failure = null;
      for (int i = 0; i < files.length; i++) {
        String subFile = fromDir + files[i];
        File subFileFile = new File(subFile);
        // Skip the entry that contains the destination directory
        if (toDir.startsWith(subFile + File.separatorChar)) {
          continue;
        }
        // A failed entry is printed and the loop goes on; the first failure is thrown at the end.
        try {
          if (subFileFile.isDirectory())
            // Copy subdirectories recursively
            copyDir(subFile, toDir + files[i], true);
          else
            copyFile(subFile, toDir + files[i], false);
        } catch (Exception e) {
          System.err.println("Error: copying from " + subFile + " to " + toDir + files[i]);
          e.printStackTrace();
          if (failure == null) failure = new IOException("Unable to copy " + subFile, e);
        }
      }
      if (failure != null) throw failure;
  }

  /**
   * Copy a file, destination directories that do not exist will be created
   * if requested.
   * @param src The source file location
   * @param dstFile The destination file location
   * @param mkdir If true creates a non-existent destination directory
   * @exception IOException if error occurs while copying file
   */
  public static void copyFile(URL src, String dstFile, boolean mkdir) throws IOException {
    if (mkdir) {
      String path = dstFile;
      int pathIndex;
      // Keeps everything up to and including the last separator, so "out/x/f.txt" gives "out/x/".
      if ((pathIndex = StringUtil.getLastIndex(dstFile, File.separatorChar)) < dstFile.length() - 1)
        path = dstFile.substring(0, pathIndex + 1);
      File pathFile = new File(path);
      // A destination without a folder part is copied into the working folder.
      if (pathIndex >= 0 && !pathFile.exists()) {
        if (pathFile.mkdirs() == false) {
          throw new IOException("Unable to create directories for destination file " + dstFile);
        }
      }
    }

    InputStream is = src.openStream();
    // The copy is done in 10000-byte chunks.
    byte bytes[] = new byte[10000];
    OutputStream os = null;
    try {
      os = new FileOutputStream(dstFile);
      int size;
      // read returns -1 at end of stream; a read of 0 bytes writes nothing.
      while ((size = is.read(bytes)) >= 0) {
        if (size > 0)
          os.write(bytes, 0, size);
      }
    } finally {
      is.close();
      if (os != null) os.close();
    }
  }

  /**
   * Copy a file, destination directories that do not exist will be created
   * if requested.
   * @param srcFile The source file location
   * @param dstFile The destination file location
   * @param mkdir If true creates a non-existent destination directory
   * @exception IOException if error occurs while copying file
   */
  public static void copyFile(String srcFile, String dstFile, boolean mkdir) throws IOException {
    URL src;
    try {
      // Builds a file URL from the plain path, escaping characters such as '#' and '%'.
      src = new File(srcFile).toURI().toURL();
      copyFile(src, dstFile, mkdir);
    } catch (MalformedURLException e) {
      // A malformed URL is reported as an IOException so callers handle a single exception type.
      throw new IOException("Invalid file " + srcFile);
    }
  }
}
