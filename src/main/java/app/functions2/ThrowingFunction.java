package app.functions2;

/**
 * Represents a function that accepts one argument and produces a result, and may throw an exception.
 */
public interface ThrowingFunction<T, R> {
    /**
     * @throws Exception
     *             if any error occurs
     */
    R apply(T t) throws Exception;
}
