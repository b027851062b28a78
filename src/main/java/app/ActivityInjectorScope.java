/*
 * Empty marker interface; TestingActivityInjector casts the activity's component to it.
 */
package app;

public interface ActivityInjectorScope {
}
