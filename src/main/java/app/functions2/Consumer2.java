package app.functions2;

/** Represents a function which takes one argument and produces no results. */
public interface Consumer2<T> {

    /**
     * @throws Exception
     *             if any error occurs
     */
    void accept(T t) throws Exception;
}
