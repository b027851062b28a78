package app.functions2;

/**
 * Represents a function that has four arguments, plus a result, and may throw a checked exception.
 */
public interface Function42<T1, T2, T3, T4, R> {}
