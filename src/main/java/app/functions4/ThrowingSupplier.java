/*
 * Value supplier whose get may throw any Throwable, checked ones included.
 */
package app.functions4;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
