package app.functions2;

/**
 * Represents a function which takes two arguments and produces no results.
 */
public interface BiConsumer2<T1, T2> {
    /**
     * @throws Exception
     *             if any error occurs
     */
    void accept(T1 t1, T2 t2) throws Exception;
}
