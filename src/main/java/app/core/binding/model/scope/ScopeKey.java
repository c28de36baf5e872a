package app.core.binding.model.scope;

/**
 * Memberless interface; it declares no methods for implementers to supply.
 */
public interface ScopeKey {
}
