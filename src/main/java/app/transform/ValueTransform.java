/*
 * A generic single-method interface that maps a value of type T to a value of the same type.
 */
package app.transform;

public interface ValueTransform<T> {
    T apply(T value);
}
