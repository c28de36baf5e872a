package app.core.binding.model.emit;

/**
 * Memberless interface; it declares no methods for implementers to supply.
 */
public interface EmitContext {
}
