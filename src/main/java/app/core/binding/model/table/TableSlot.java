package app.core.binding.model.table;

/**
 * Memberless generic interface; its parameters K and V constrain nothing here.
 */
public interface TableSlot<K, V> {
}
