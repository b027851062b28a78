/*
 * Argument-less action whose run may throw any Throwable, checked ones included.
 */
package app.functions4;

@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Throwable;
}
