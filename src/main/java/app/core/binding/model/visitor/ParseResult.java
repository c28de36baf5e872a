package app.core.binding.model.visitor;

/**
 * Memberless generic interface; its type parameter T constrains nothing here.
 */
public interface ParseResult<T> {
}
