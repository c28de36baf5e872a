/*
 * Tests Request.execute on hand-built sessions. FakeSession counts advance calls, records the
 * visitor passed to accept, and returns a preset session. Each run fills a Context2 whose parent
 * NodeContext holds parentSession, then checks three things: whether the child session advanced,
 * what visitor the parent session received, and whether the parent's session was replaced. The
 * last test checks createResult by element name.
 */
package app.Context2.AbstractNodeVisitor.core.parser.impl.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.Context2.AbstractNodeVisitor.core.parser.impl.AbstractNodeVisitor.NodeContext;
import app.Context2.AbstractNodeVisitor.core.parser.impl.runtime.runtime.NodeVisitor;
import app.Context2.AbstractNodeVisitor.core.parser.runtime.Session;
import app.Context2.AbstractNodeVisitor.core.parser.schema.ElementNode;

public class RequestTest {
    /** Counts steps, records what it takes in, and yields {@code next}. */
    static class FakeSession implements Session {
        /**
         * Fixed answer for isEmpty, set per instance.
         */
        final boolean empty;
        int advanced;
        NodeVisitor taken;
        /**
         * Returned by accept, so the tests can see whether the caller stores accept's result as
         * the parent's new session.
         */
        Session next;

        FakeSession(boolean empty) {
            this.empty = empty;
        }

        @Override public boolean isEmpty() { return empty; }
        @Override public void advance() { advanced++; }
        @Override public Session accept(NodeVisitor visitor) { taken = visitor; return next; }
    }

    private final Context2 ctx = new Context2();
    /**
     * Shared parent session. matchKeepsTheSession also passes it as the child, making child and
     * parent one object.
     */
    private final FakeSession parentSession = new FakeSession(false);

    /**
     * Rebuilds the parent context and gives parentSession a fresh next each run, so an assertSame
     * on ctx.parent.session ties the replacement to this very call.
     */
    private void execute(FakeSession session) {
        ctx.parent = new NodeContext();
        ctx.parent.session = parentSession;
        ctx.session = session;
        ctx.config = "config";
        parentSession.next = new FakeSession(false);
        Request request = new Request();
        request.context = ctx;
        request.execute();
    }

    @Test
    public void mismatchMovesTheSessionOnAndHandsTheNodeToTheParent() {
        FakeSession session = new FakeSession(false);
        execute(session);
        assertNotNull(ctx.request);
        // A non-empty child that differs from the parent is advanced exactly once. The new node,
        // the child session and the config are then packed into the visitor handed to the parent,
        // and the parent's session becomes what accept returned.
        assertEquals(1, session.advanced);
        assertSame(ctx.request, parentSession.taken.node);
        assertSame(session, parentSession.taken.session);
        assertEquals("config", parentSession.taken.config);
        assertSame(parentSession.next, ctx.parent.session);
    }

    @Test
    public void matchKeepsTheSession() {
        execute(parentSession);
        // When the child is the parent session itself, there is no advance, but the node is still
        // handed over.
        assertEquals(0, parentSession.advanced);
        assertSame(ctx.request, parentSession.taken.node);
    }

    @Test
    public void emptySessionStoresTheNodeOnly() {
        FakeSession session = new FakeSession(true);
        execute(session);
        assertNotNull(ctx.request);
        assertEquals(0, session.advanced);
        // With an empty session, nothing reaches the parent and the parent keeps its session,
        // though ctx.request is still set.
        assertNull(parentSession.taken);
        assertSame(parentSession, ctx.parent.session);
    }

    @Test
    public void onlyGrammarElementsYieldAResult() {
        ElementNode node = new ElementNode();
        node.name = "grammar";
        // Only the name "grammar" yields a GrammarResult; "rule" yields null.
        assertTrue(new Request().createResult(node) instanceof GrammarResult);
        node.name = "rule";
        assertNull(new Request().createResult(node));
    }
}
