/*
 * Bundles a TypeNode, a Session and a config object for Session.accept; the three final fields are
 * set once in the constructor, without null checks.
 */
package app.Context2.AbstractNodeVisitor.core.parser.impl.runtime.runtime;

import app.Context2.AbstractNodeVisitor.core.parser.impl.runtime.TypeNode;
import app.Context2.AbstractNodeVisitor.core.parser.runtime.Session;

public class NodeVisitor {
    public final TypeNode node;
    public final Session session;
    public final Object config;

    public NodeVisitor(TypeNode node, Session session, Object config) {
        this.node = node;
        this.session = session;
        this.config = config;
    }
}
