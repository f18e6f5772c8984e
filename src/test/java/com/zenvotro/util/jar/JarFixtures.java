/*
 * Creates test input on disk: source strings are compiled with the platform Java compiler into a
 * given folder, and the class files are packed with fixed resources into a jar. `helloJar` calls
 * `compile` and then `zip`. `zip` writes the entries in the map's iteration order, so the
 * `LinkedHashMap` puts the manifest first when one is given.
 */
package com.zenvotro.util.jar;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

/**
 * Builds the class files and jars the jar and class-loading tests read, in a folder of the test's.
 */
public class JarFixtures {

    /**
     * Hello extends Base, so both sources must be compiled in the same call. Each is in package
     * "pkg", so its class file lands in a "pkg" subfolder of the output folder.
     */
    public static final String HELLO = "package pkg; public class Hello extends Base "
        + "implements java.io.Serializable { public String greeting = \"hi\"; }";
    public static final String BASE = "package pkg; public class Base {}";

    /** Compiles the given sources, each "name" then "code", into dir. */
    public static void compile(File dir, String[] namesAndSources) throws IOException {
        // One argument per source plus "-d" and the folder. For example, four strings make two
        // sources and four arguments.
        String[] args = new String[namesAndSources.length / 2 + 2];
        args[0] = "-d";
        args[1] = dir.getPath();
        for (int i = 0; i < namesAndSources.length; i += 2) {
            File src = new File(dir, namesAndSources[i]);
            // Sources are written straight into `dir` as UTF-8, next to the compiled output.
            Files.write(src.toPath(), namesAndSources[i + 1].getBytes("UTF-8"));
            args[2 + i / 2] = src.getPath();
        }
        // Null streams make the compiler use the standard input, output and error, and 0 means it
        // succeeded. `getSystemJavaCompiler` returns null on a runtime without a compiler, so
        // these fixtures need a JDK.
        assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, args) == 0);
    }

    /** The jar the tests share: pkg/Hello.class, pkg/Base.class, res.txt, pic.gif and a manifest. */
    public static File helloJar(File dir, String manifest) throws IOException {
        compile(dir, new String[] {"Hello.java", HELLO, "Base.java", BASE});
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        // With a null manifest the jar has no META-INF entry at all.
        if (manifest != null) {
            entries.put("META-INF/MANIFEST.MF", manifest.getBytes("UTF-8"));
        }
        entries.put("pkg/Hello.class", Files.readAllBytes(new File(dir, "pkg/Hello.class").toPath()));
        entries.put("pkg/Base.class", Files.readAllBytes(new File(dir, "pkg/Base.class").toPath()));
        entries.put("res.txt", "some text".getBytes("UTF-8"));
        entries.put("pic.gif", new byte[] {'G', 'I', 'F'});
        // The name is fixed, so a second call in the same folder overwrites the earlier jar.
        return zip(new File(dir, "h.jar"), entries);
    }

    public static File zip(File file, Map<String, byte[]> entries) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (Iterator<Map.Entry<String, byte[]>> i = entries.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, byte[]> e = i.next();
            out.putNextEntry(new ZipEntry(e.getKey()));
            out.write(e.getValue());
            out.closeEntry();
        }
        // Closing writes the zip's central directory; until then the file is not a readable jar.
        out.close();
        return file;
    }
}
