/*
 * Command-line exercise of the naming package: main installs a ContextManager, binds simple and
 * compound names, checks that two bad binds throw, grows a random tree of subcontexts, prints it,
 * then destroys a/b and prints again. buildTree and printTree recurse through contexts, and the
 * tree's shape changes from run to run because the generator is seeded from the clock.
 */
package com.zenvotro.naming;

import java.util.Random;

public class NamingTestCase {

    public static  Random rand = new Random (System.currentTimeMillis());


    public static void buildTree ( Context ctx, String parentName ) throws NamingException {
        float f = rand.nextFloat();
        System.out.println("Float: " + f);
        // Stops here about half the time: the context gets one leaf bound to its path string, e.g.
        // "/0/1/LEAF".
        if (f > 0.5) { //its a leaf node.
            ctx.bind("leaf", parentName+"LEAF");
            return;
        }
        int it = rand.nextInt();
        System.out.println("Int: " + it);
        // A remainder by 3 lies in -2..2, so its absolute value plus one gives 1 to 3 children;
        // e.g. -7 % 3 = -1 gives 2.
        int numNodes = Math.abs(it%3)+1;//at least 1 node
        for (int i = 0; i < numNodes; i++) {
            String name = new Integer(i).toString();
            ctx.createSubcontext(name);
            // Looking the new child up by its single name gives the context to recurse into.
            Context ctx_new = (Context) ctx.lookup(name);
            buildTree(ctx_new, parentName+name+"/");
        }
    }

    public static void destroyTree ( Context ctx ) throws NamingException {
        ctx.destroySubcontext("a/b");
    }

    public static void  printTree (Context ctx) throws NamingException {
        NamingEnumeration enumeration = ctx.list("");
        while (enumeration.hasMore()) {
            String key = (String) enumeration.next();
            Object obj = ctx.lookup(key);
            if (!(obj instanceof ContextImpl)) {
                System.out.println("Leaf["+key+"]: " + obj);
            } else {
                ContextImpl ctx2 = (ContextImpl) obj;
                System.out.println("Branch[" + key + "]: " + ctx2.getAbsoluteName());
                printTree(ctx2);
            }
        }
    }

    public static void main (String args[]) throws NamingException {
        ContextManager ctxMan = new ContextManager();
        ContextManager.setContextManager(ctxMan);
        try {
            Context ctx = new InitialContext();
            ctx.bind("a1", "A");
            System.out.println("Simple binding ..... passed");
            ctx.bind("a/b/c", "ABC");
            System.out.println("Complex binding  ..... passed");

            printTree(ctx);

            try {
                // The earlier bind of "a/b/c" already made "a/b" a context, so binding without
                // overwrite must throw.
                ctx.bind("a/b", "AB");
                System.out.println("Oops.....NameAlreadyBoundException 1 Failed!!");
            } catch (NameAlreadyBoundException e) {
                System.out.println("NameAlreadyBoundException 1 ..... passed");
            }

            try {
                // A name ending in '/' only accepts a context, so binding a string throws
                // NotContextException.
                ctx.bind("a/b/c/", "ABC");
                System.out.println("Oops.....NameAlreadyBoundException 2 Failed!!");
            } catch (NotContextException e) {
                System.out.println("NameAlreadyBoundException 2 ..... passed");
            }

            buildTree(ctx, "/");
            System.out.println("------------------------------");

            printTree(ctx);
            System.out.println("------------------------------");

            destroyTree(ctx);
            System.out.println("-------Deleted Tree-----------");
            printTree(ctx);

        } catch (NamingException e) {
            System.out.println("Exception Name: " + e.getName());
            e.printStackTrace();
        }
    }
}
