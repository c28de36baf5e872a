/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package app.engine.nodes.context.model.event.visitor;

public abstract class AbstractNodeVisitor {
}
