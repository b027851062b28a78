/*
 * Declares a callback with one no-argument, no-result run method.
 */
package app.core.callback;

public interface Action {
    void run();
}
