/*
 * Cancellation callback that may throw any Throwable, checked ones included.
 */
package app.functions4;

@FunctionalInterface
public interface ThrowingCancellable {
    void cancel() throws Throwable;
}
