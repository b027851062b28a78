package app.functions2;

/**
 * A function interface which has a callable method throwing an exception.
 */
public interface Cancellable {
    /**
     * @throws Exception
     *             if any error occurs
     */
    void cancel() throws Exception;
}
