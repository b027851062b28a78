package app.functions2;

/**
 * Represents a function that has five arguments, plus a result, and may throw a checked exception.
 */
public interface Function5<T1, T2, T3, T4, T5, R> {}
