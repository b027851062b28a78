package util.supplier;

/**
 * Supplies a value.
 *
 * @param <T> the type of the supplied value
 */
public interface Supplier2<T> {
    /**
     * @return the supplied value.
     */
    T get();
}
