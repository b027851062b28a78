/*
 * Marks a Provider2 as a factory; it adds no methods of its own.
 */
package app.di2;

public interface Factory<T> extends Provider2<T> {
}
