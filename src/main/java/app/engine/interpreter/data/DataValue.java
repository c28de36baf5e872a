/*
 * Memberless interface; it declares no methods for implementers to supply.
 */
package app.engine.interpreter.data;

public interface DataValue {
}
