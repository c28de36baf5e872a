/*
 * Plain holder of a parent NodeContext, a TypeNode request, a Session and an untyped config
 * object, all public and mutable with no checks.
 */
package app.Context2.AbstractNodeVisitor.core.parser.impl.parser;

import app.Context2.AbstractNodeVisitor.core.parser.impl.AbstractNodeVisitor.NodeContext;
import app.Context2.AbstractNodeVisitor.core.parser.impl.runtime.TypeNode;
import app.Context2.AbstractNodeVisitor.core.parser.runtime.Session;

public class Context2 {
    public NodeContext parent;
    public TypeNode request;
    public Session session;
    /**
     * Untyped, so each reader must cast it to the type it expects.
     */
    public Object config;
}
