/*
 * JUnit tests of the naming package, each against a fresh namespace. They check binding, rebinding
 * and lookup through compound names, the intermediate contexts a bind or createSubcontext creates,
 * subtree destruction, listing, and the exception type and carried name for each misuse. The last
 * test runs NamingTestCase's main and checks its printed report.
 */
package com.zenvotro.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class NamingTest {

    private ContextManager cm;
    private Context ctx;

    /**
     * The manager must be installed before the InitialContext is built, because the InitialContext
     * constructor reads ContextManager.getContextManager(); in the other order the test would see
     * the previous test's namespace.
     */
    @Before
    public void newNamespace() {
        cm = new ContextManager();
        ContextManager.setContextManager(cm);
        ctx = new InitialContext();
    }

    /**
     * Drains the enumeration and sorts the names, so assertions do not depend on the order list
     * returns them in.
     */
    private List<String> names(NamingEnumeration e) {
        List<String> l = new ArrayList<String>();
        while (e.hasMore()) {
            l.add((String) e.next());
        }
        Collections.sort(l);
        return l;
    }

    @Test
    public void programFlowBindsAndRefusesBadBinds() throws NamingException {
        ctx.bind("a1", "A");
        ctx.bind("a/b/c", "ABC");
        assertEquals("ABC", ctx.lookup("a/b/c"));
        try {
            // "a/b" already holds the context the previous bind created; the exception names only
            // the clashing component "b", not the whole path.
            ctx.bind("a/b", "AB");
            fail("bound over a context");
        } catch (NameAlreadyBoundException e) {
            assertEquals("b", e.getName());
        }
        try {
            // The trailing '/' asks for a context, but "c" holds a plain value, so the exception
            // carries the full name as given.
            ctx.bind("a/b/c/", "ABC");
            fail("bound a non-context to a context name");
        } catch (NotContextException e) {
            assertEquals("a/b/c/", e.getName());
        }
    }

    @Test
    public void bindRebindAndLookup() throws NamingException {
        ctx.bind("x", "X");
        ctx.bind("a/b/c", "ABC");
        assertTrue(ctx.lookup("a") instanceof Context);
        // A context's absolute name starts at the root "/" and ends with '/', so context "a/b" is
        // "/a/b/".
        assertEquals("/a/b/", ((ContextImpl) ctx.lookup("a/b")).getAbsoluteName());
        ctx.rebind("x", "X2");
        ctx.rebind("a/b/c", "ABC2");
        assertEquals("X2", ctx.lookup("x"));
        assertEquals("ABC2", ctx.lookup("a/b/c"));
        // Another InitialContext of the same manager shares the namespace.
        assertEquals("ABC2", new InitialContext().lookup("a/b/c"));
        // An unbound single name yields null rather than an exception; compare the missing
        // intermediate context in errorPaths, which throws.
        assertNull(ctx.lookup("nothing"));
    }

    @Test
    public void createSubcontextReturnsTheDeepestContext() throws NamingException {
        Context r = ctx.createSubcontext("p/q/r");
        assertEquals("/p/q/r/", ((ContextImpl) r).getAbsoluteName());
        r.bind("x", "X");
        assertEquals("X", ctx.lookup("p/q/r/x"));
        // Asking again for an existing path returns the same instance instead of building a new
        // one.
        assertSame(r, ctx.createSubcontext("p/q/r"));
    }

    @Test
    public void factoryCreatesEveryLevel() throws NamingException {
        final List<String> made = new ArrayList<String>();
        // Records parentName + rootName on each call; creating "p/q/r" must call the factory once
        // per level, from parent to child.
        ContextInstanceFactory factory = new DefaultContextFactory("/", cm) {
            public ContextImpl newContextInstance(String parentName, String rootName) {
                made.add(parentName + rootName);
                return super.newContextInstance(parentName, rootName);
            }
        };
        Context r = ((ContextImpl) ctx).createSubcontext("p/q/r", factory);
        assertEquals(Arrays.asList("/p/", "/p/q/", "/p/q/r/"), made);
        assertEquals("/p/q/r/", ((ContextImpl) r).getAbsoluteName());
        assertSame(r, ctx.lookup("p/q/r"));
    }

    @Test
    public void destroySubcontextUnregistersTheSubtree() throws NamingException {
        ctx.bind("a/b/c", "ABC");
        ctx.bind("x/y", "XY");
        // Destroying "x/y" removes only "y", leaving "x" as an empty context.
        ctx.destroySubcontext("x/y");
        assertEquals(Collections.emptyList(), names(ctx.list("x")));
        ctx.destroySubcontext("a");
        assertNull(ctx.lookup("a"));
        // Destroying "a" also removes the manager's registration of its descendant "/a/b/", not
        // just the binding of "a".
        assertNull(cm.getContext("/a/b/"));
        try {
            ctx.lookup("a/b/c");
            fail("found a binding under a destroyed context");
        } catch (NameNotFoundException e) {
        }
        try {
            ctx.destroySubcontext("a");
            fail("destroyed an unbound name");
        } catch (NameNotFoundException e) {
            assertEquals("a", e.getName());
        }
    }

    @Test
    public void listNamesTheBindingsOfAContext() throws NamingException {
        ctx.bind("a1", "A");
        ctx.bind("a/b/c", "ABC");
        assertEquals(Arrays.asList("a", "a1"), names(ctx.list("")));
        assertEquals(Arrays.asList("b"), names(ctx.list("a")));
        assertEquals(Arrays.asList("b"), names(ctx.list("a/")));
        assertEquals(Arrays.asList("c"), names(ctx.list("a/b/")));
        try {
            ctx.list("a1");
            fail("listed a leaf");
        } catch (NotContextException e) {
            assertEquals("a1", e.getName());
        }
    }

    @Test
    public void errorPaths() throws NamingException {
        ctx.bind("a1", "A");
        ctx.bind("a/b/c", "ABC");
        try {
            ctx.bind("a1", "B");
            fail("bound twice");
        } catch (NameAlreadyBoundException e) {
            assertEquals("a1", e.getName());
        }
        try {
            ctx.bind("a1/x", "X");
            fail("bound through a leaf");
        } catch (NotContextException e) {
            assertEquals("a1", e.getName());
        }
        try {
            ctx.createSubcontext("/x");
            fail("created an absolute name");
        } catch (InvalidNameException e) {
            assertEquals("/x", e.getName());
        }
        try {
            ctx.lookup("a/x/y");
            fail("looked up through a missing context");
        } catch (NameNotFoundException e) {
            // The missing intermediate context is reported by its path up to and including its
            // trailing '/', here "a/x/".
            assertEquals("a/x/", e.getName());
        }
        try {
            ctx.list("q/");
            fail("listed a missing context");
        } catch (NameNotFoundException e) {
        }
    }

    @Test
    public void namingProgramRunsToItsEnd() throws NamingException {
        // Captures the program's output; the finally block restores System.out even if main
        // throws, so later tests still print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            NamingTestCase.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = bytes.toString();
        int passed = 0;
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Counts the lines ending with "..... passed"; the program is expected to report four
            // of them.
            if (lines[i].endsWith("..... passed")) passed++;
        }
        assertEquals(4, passed);
        assertFalse(text.contains("Exception Name"));
        // The output is split at the deleted-tree heading: branch "b" must appear before it and be
        // gone after it, while branch "a" remains.
        int deleted = text.indexOf("-------Deleted Tree-----------");
        assertTrue(deleted > 0);
        assertTrue(text.substring(0, deleted).contains("Branch[b]: /a/b/"));
        assertFalse(text.substring(deleted).contains("Branch[b]"));
        assertTrue(text.substring(deleted).contains("Branch[a]: /a/"));
    }
}
