/*
 * Ties a node to a NodeContext and tests a Session against the session that context holds when
 * matches is called.
 */
package app.Context2.AbstractNodeVisitor.core.parser.impl.runtime;

import app.Context2.AbstractNodeVisitor.core.parser.impl.AbstractNodeVisitor.NodeContext;
import app.Context2.AbstractNodeVisitor.core.parser.runtime.Session;

public class TypeNode {
    private final NodeContext parent;

    public TypeNode(NodeContext parent) {
        this.parent = parent;
    }

    /** A node matches only the session its parent holds. */
    public boolean matches(Session session) {
        // Identity, not equals; parent.session is read on every call, so a later change to the
        // context changes the result.
        return session == parent.session;
    }
}
