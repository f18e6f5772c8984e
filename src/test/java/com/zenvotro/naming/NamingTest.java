package com.zenvotro.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

public class NamingTest {

    private Context ctx;

    @Before
    public void newNamespace() {
        ContextManager.setContextManager(new ContextManager());
        ctx = new InitialContext();
    }

    @Test
    public void programFlowBindsAndRefusesBadBinds() throws NamingException {
        ctx.bind("a1", "A");
        ctx.bind("a/b/c", "ABC");
        assertEquals("ABC", ctx.lookup("a/b/c"));
        try {
            ctx.bind("a/b", "AB");
            fail("bound over a context");
        } catch (NameAlreadyBoundException e) {
            assertEquals("b", e.getName());
        }
        try {
            ctx.bind("a/b/c/", "ABC");
            fail("bound a non-context to a context name");
        } catch (NotContextException e) {
            assertEquals("a/b/c/", e.getName());
        }
    }
}
