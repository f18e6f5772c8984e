/*
 * JUnit tests of the class-loading helpers. JarSetClassLoader, in both constructor settings, and
 * its JarSetAnalyzer subclass load classes and resources from a generated jar; two object input
 * streams resolve deserialized classes through such a loader; NetClassLoader loads from a
 * directory URL, and SimpleClassLoader from the working folder. ClassTools is checked for ancestry
 * and compiling. Fixtures are written under a TemporaryFolder that JUnit deletes after each test.
 */
package com.zenvotro.util.classutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenvotro.util.io.StreamUtil;
import com.zenvotro.util.jar.JarFixtures;
import com.zenvotro.util.jar.JarSetObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the fixture jar in the temporary folder, adds it to the given loader and checks it is
     * registered; it returns the same loader, so a caller can cast it back to a subclass.
     */
    private JarSetClassLoader loaderWithJar(JarSetClassLoader loader) throws IOException {
        File jar = JarFixtures.helloJar(tmp.getRoot(), null);
        loader.addJar(jar.getPath());
        assertTrue(loader.isInPath(jar.getPath()));
        return loader;
    }

    @Test
    public void jarSetClassLoaderLoadsClassesAndResources() throws Exception {
        // Both constructor settings must load the same classes, so each gets the same checks.
        JarSetClassLoader[] loaders = {new JarSetClassLoader(true), new JarSetClassLoader(false)};
        for (int i = 0; i < loaders.length; i++) {
            JarSetClassLoader loader = loaderWithJar(loaders[i]);
            Class<?> hello = loader.loadClass("pkg.Hello");
            // The class must be defined by this loader itself, and its superclass pkg.Base
            // resolved from the same jar.
            assertSame(loader, hello.getClassLoader());
            assertEquals("pkg.Base", hello.getSuperclass().getName());
            // Platform classes must still come back as the shared String class, not a second copy.
            assertSame(String.class, loader.loadClass("java.lang.String"));
        }
        JarSetClassLoader loader = loaders[0];
        assertEquals("some text", new String(StreamUtil.inputStreamToBytes(
            loader.getResourceAsStream("res.txt")), "UTF-8"));
        assertEquals("some text", new String(StreamUtil.inputStreamToBytes(
            loader.getResource("res.txt").openStream()), "UTF-8"));
        // A missing resource gives null, while a missing class throws ClassNotFoundException.
        assertNull(loader.getResource("nothing"));
        try {
            loader.loadClass("pkg.Nothing");
            fail("loaded a class no jar holds");
        } catch (ClassNotFoundException e) {
        }

        // After clearJars the loader no longer reports the file h.jar in its path, and resources
        // it served before give null.
        loader.clearJars();
        assertFalse(loader.isInPath(new File(tmp.getRoot(), "h.jar").getPath()));
        assertNull(loader.getResourceAsStream("res.txt"));
        assertNull(loader.getResource("res.txt"));
    }

    @Test
    public void analyzerListsTheClassesALoadRequests() throws Exception {
        JarSetAnalyzer analyzer = (JarSetAnalyzer) loaderWithJar(new JarSetAnalyzer());
        java.util.Vector<?> related = analyzer.getRelatedResources("pkg.Hello");
        // The requested class comes first, followed by the classes its loading requested,
        // including its superclass.
        assertEquals("pkg.Hello", related.firstElement());
        assertTrue(related.contains("pkg.Base"));
    }

    @Test
    public void objectStreamsResolveClassesThroughTheLoader() throws Exception {
        JarSetClassLoader loader = loaderWithJar(new JarSetClassLoader());
        Class<?> hello = loader.loadClass("pkg.Hello");
        // An instance and a two-element array of a class the loader defined; the assertions below
        // pass only if the read-back objects use this loader's own Class objects.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(hello.getDeclaredConstructor().newInstance());
        out.writeObject(java.lang.reflect.Array.newInstance(hello, 2));
        out.close();

        ObjectInputStream[] ins = {
            new JarSetObjectInputStream(loader, new ByteArrayInputStream(bytes.toByteArray())),
            new ClassLoaderObjectInputStream(loader, new ByteArrayInputStream(bytes.toByteArray()))};
        for (int i = 0; i < ins.length; i++) {
            Object o = ins[i].readObject();
            assertSame(hello, o.getClass());
            assertEquals("hi", hello.getField("greeting").get(o));
            // The array's component type must also be resolved through the loader, not only plain
            // class names.
            assertSame(hello, ins[i].readObject().getClass().getComponentType());
        }
    }

    @Test
    public void netClassLoaderLoadsFromAUrlRoot() throws Exception {
        JarFixtures.compile(tmp.getRoot(), new String[] {
            "Hello.java", JarFixtures.HELLO, "Base.java", JarFixtures.BASE});
        // The compiled pkg classes sit under the temporary folder, given to the loader as a file
        // URL root.
        NetClassLoader loader = new NetClassLoader(tmp.getRoot().toURI().toURL());
        Class<?> hello = loader.loadClass("pkg.Hello");
        assertSame(loader, hello.getClassLoader());
        // A second load returns the same Class rather than defining it again.
        assertSame(hello, loader.loadClass("pkg.Hello"));
    }

    @Test
    public void simpleClassLoaderDefinesAWorkingFolderClass() throws Exception {
        JarFixtures.compile(tmp.getRoot(), new String[] {
            "Probe.java", "public class Probe {}"});
        // SimpleClassLoader reads from the working folder, so the class file is copied there and
        // deleted in finally, even when an assertion fails.
        File inWorkingFolder = new File("Probe.class");
        Files.copy(new File(tmp.getRoot(), "Probe.class").toPath(),
            inWorkingFolder.toPath(), StandardCopyOption.REPLACE_EXISTING);
        try {
            SimpleClassLoader loader = new SimpleClassLoader();
            Class<?> probe = loader.loadClass("Probe");
            assertEquals("Probe", probe.getName());
            assertSame(loader, probe.getClassLoader());
            assertSame(probe, loader.loadClass("Probe"));
            // Class.forName with this loader must return the class loadClass already gave.
            assertSame(probe, Class.forName("Probe", true, loader));
            try {
                loader.loadClass("NoSuchProbe");
                fail("loaded a class with no file");
            } catch (ClassNotFoundException e) {
            }
        } finally {
            inWorkingFolder.delete();
        }
    }

    /**
     * The timeout makes a compile that never returns fail the test instead of stalling the build.
     */
    @Test(timeout = 60000)
    public void classTools() throws IOException {
        assertTrue(ClassTools.isAncestor("java.lang.Number", Integer.class));
        assertFalse(ClassTools.isAncestor("java.lang.String", Integer.class));
        File good = tmp.newFile("Good.java");
        Files.write(good.toPath(), "public class Good {}".getBytes("UTF-8"));
        File bad = tmp.newFile("Bad.java");
        Files.write(bad.toPath(), "public class Bad {".getBytes("UTF-8"));
        assertTrue(ClassTools.compile(good.getPath()));
        assertTrue(new File(tmp.getRoot(), "Good.class").exists());
        assertFalse(ClassTools.compile(bad.getPath()));

        // Far more compiler output than a pipe holds: every line is long and fails.
        StringBuffer noisy = new StringBuffer("class Noisy { void m() {\n");
        // 100 lines, each with a 3000-space indent and an assignment to an undeclared name, give
        // over 300,000 characters of source and a compile error on every line; the test passes
        // only if compile returns false within the timeout.
        char[] indent = new char[3000];
        java.util.Arrays.fill(indent, ' ');
        for (int i = 0; i < 100; i++) {
            noisy.append(indent).append("undefined").append(i).append(" = 1;\n");
        }
        File noisyFile = tmp.newFile("Noisy.java");
        Files.write(noisyFile.toPath(), noisy.append("} }").toString().getBytes("UTF-8"));
        assertFalse(ClassTools.compile(noisyFile.getPath()));
    }
}
