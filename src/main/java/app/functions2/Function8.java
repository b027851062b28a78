package app.functions2;

/**
 * Represents a function that has eight arguments, plus a result, and may throw a checked exception.
 */
public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {}
