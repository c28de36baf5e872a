/*
 * Memberless interface; any class may implement it with no methods.
 */
package app.engine.nodes.context.model.event.visitor;

public interface Request {
}
