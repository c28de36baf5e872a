package app.core.binding.model.listener;

/**
 * Memberless interface; any class may implement it with no methods.
 */
public interface ResolverListener {
}
