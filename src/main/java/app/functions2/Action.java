package app.functions2;

/** Represents a function which produces no results */
public interface Action {
    /**
     * @throws Exception
     *             if any error occurs
     */
    void run() throws Exception;
}
