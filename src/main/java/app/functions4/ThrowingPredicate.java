/*
 * Boolean test on one value that may throw any Throwable, checked ones included.
 */
package app.functions4;

@FunctionalInterface
public interface ThrowingPredicate<T> {
    boolean test(T t) throws Throwable;
}
