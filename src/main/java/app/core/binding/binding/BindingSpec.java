package app.core.binding.binding;

/**
 * Memberless interface; it declares no methods for implementers to supply.
 */
public interface BindingSpec {
}
