package util.supplier;

/**
 * Marks a component that entry points are read from directly. A holder that is not one is unwrapped
 * through Supplier2 until one appears (see entrypoints.EntryPoints).
 */
public interface ComponentInjectable {
}
