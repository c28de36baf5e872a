package app.core.binding.model.tree;

/**
 * Memberless interface; any class may implement it with no methods.
 */
public interface Element {
}
