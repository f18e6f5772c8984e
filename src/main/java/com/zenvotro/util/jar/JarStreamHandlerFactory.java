package com.zenvotro.util.jar;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Factory class for JAR URL stream handlers. Checks the protocol for the URL passed in and returns the JarStreamHandler for the appropriate protocol ("jar").
 *
 *
 *@see     JarFile
 *@see     JarStreamHandler
 *@see     java.net.URL
 */

public class JarStreamHandlerFactory implements URLStreamHandlerFactory
{

  /**
   * A single handler serves every jar URL, so all of them share one jar cache.
   */
  private JarStreamHandler  jarStreamHandler;


  /**
   *  Create an instance that creates Jar stream handlers on demand.
   */
  // Create an instance of this class to supply a URLStreamHandler
  // for the "jar" URL protocol.
  public JarStreamHandlerFactory() {
    jarStreamHandler = new JarStreamHandler();
  }


  /**
   *  Checks if the given protocol is "jar" and if so, returns a JarStreamHandler instance. For any other protocol, a null value is returned.
   *
   * @param  protocol  the protocol for which a URL stream handler is required
   * @return           a URLStreamHandler instance for streams opened with the given
   *      protocol or null if the protocol is not "jar"
   */
  public URLStreamHandler createURLStreamHandler(String protocol) {
    // Exact match. Any other protocol gets null, which lets URL use its default handler for it.
    if (protocol.equals("jar")) {
      return jarStreamHandler;
    }
    return null;
  }
  
  /**
   * Adds the given jar to the jars which can be processed by this stream handler
   * 
   */
  public void addJar(JarFile jarFile){
      // The jar becomes reachable by its getName() path, unless a jar is already registered under
      // that name.
      jarStreamHandler.addJar(jarFile);
  }
}
