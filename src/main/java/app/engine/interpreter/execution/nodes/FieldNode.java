/*
 * Memberless interface; it declares no methods for implementers to supply.
 */
package app.engine.interpreter.execution.nodes;

public interface FieldNode {
}
