package app.core.binding.model;

/**
 * Memberless interface; any class may implement it with no methods.
 */
public interface ValueSource {
}
