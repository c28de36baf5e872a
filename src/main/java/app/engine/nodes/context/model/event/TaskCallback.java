/*
 * Memberless interface; it declares no methods for implementers to supply.
 */
package app.engine.nodes.context.model.event;

public interface TaskCallback {
}
