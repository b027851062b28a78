package app.functions2;

/**
 * Represents a function which takes two arguments and produces a result.
 */
public interface BiFunction<T1, T2, R> {

    /**
     * @throws Exception
     *             if any error occurs
     */
    R apply(T1 t1, T2 t2) throws Exception;
}
