/*
 * Memberless interface; any class may implement it with no methods.
 */
package app.engine.interpreter.execution.values;

public interface ValueNode {
}
