/*
 * Single-argument function whose apply may throw any Throwable, checked ones included.
 */
package app.functions4;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T t) throws Throwable;
}
