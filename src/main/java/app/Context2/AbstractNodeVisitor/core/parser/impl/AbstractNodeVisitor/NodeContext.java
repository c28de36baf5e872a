/*
 * Holds one mutable Session; TypeNode.matches compares sessions against it by identity.
 */
package app.Context2.AbstractNodeVisitor.core.parser.impl.AbstractNodeVisitor;

import app.Context2.AbstractNodeVisitor.core.parser.runtime.Session;

public class NodeContext {
    public Session session;
}
