/*
 * Memberless interface; it declares no methods for implementers to supply.
 */
package app.engine.tree.runtime;

public interface Context {
}
