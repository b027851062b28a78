/*
 * Single-argument consumer whose accept may throw any Throwable, checked ones included.
 */
package app.functions4;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T t) throws Throwable;
}
