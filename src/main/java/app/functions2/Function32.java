package app.functions2;

/**
 * Represents a function that has three arguments, plus a result, and may throw a checked exception.
 */
public interface Function32<T1, T2, T3, R> {
    /**
     * @throws Exception
     *             if any error occurs
     */
    R apply(T1 t1, T2 t2, T3 t3) throws Exception;
}
