package app.functions2;

/**
 * Represents a function that has seven arguments, plus a result, and may throw a checked exception.
 */
public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {}
