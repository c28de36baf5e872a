/*
 * Memberless interface; any class may implement it with no methods.
 */
package app.engine.interpreter.execution;

public interface Statement {
}
