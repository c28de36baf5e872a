package app.core.binding.binding;

/**
 * Memberless generic interface; its type parameter T constrains nothing here.
 */
public interface TypeMapping<T> {
}
