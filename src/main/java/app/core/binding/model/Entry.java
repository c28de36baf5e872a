package app.core.binding.model;

/**
 * Memberless generic interface; its type parameter T constrains nothing here.
 */
public interface Entry<T> {
}
