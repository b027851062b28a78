package app.functions2;

/**
 * Represents a predicate (boolean-valued function) of one argument, and may
 * throw a checked exception.
 */
public interface Predicate<T> {

    /**
     * Evaluates this predicate on the given argument.
     *
     * @throws Exception
     *             if any error occurs
     */
    boolean test(T t) throws Exception;
}
