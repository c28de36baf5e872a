/*
 * Memberless generic interface; its type parameter T constrains nothing here.
 */
package app.engine.tree.runtime;

public interface Holder<T> {
}
