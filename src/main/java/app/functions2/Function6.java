package app.functions2;

/**
 * Represents a function that has six arguments, plus a result, and may throw a checked exception.
 */
public interface Function6<T1, T2, T3, T4, T5, T6, R> {}
