/*
 * Offers the same four visit overloads returning Object, and extends TaskCallback instead of
 * NodeVisitor.
 */
package app.engine.nodes.context.model.event.visitor;

import app.engine.nodes.context.model.event.TaskCallback;

public interface ObjectNodeVisitor extends TaskCallback {

    Object visit(Request request);

    Object visit(Event event);

    Object visit(AbstractNodeVisitor abstractNodeVisitor);

    Object visit(Context3 context3);
}
