/*
 * Declares boolean visit overloads for Request, Event, AbstractNodeVisitor and Context3 nodes.
 */
package app.engine.nodes.context.model.event.visitor;

import app.engine.nodes.context.model.event.NodeVisitor;

public interface BooleanNodeVisitor extends NodeVisitor {

    /**
     * Java picks among these overloads by the argument's compile-time type.
     */
    boolean visit(Request request);

    boolean visit(Event event);

    boolean visit(AbstractNodeVisitor abstractNodeVisitor);

    boolean visit(Context3 context3);
}
