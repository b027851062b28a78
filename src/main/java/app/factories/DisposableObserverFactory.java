/*
 * Serves as a DisposableEffect body. Each invocation makes a new LifecycleTracker for the host
 * entry, the shared observers list and the autoRemove flag, adds it to the host's lifecycle
 * registry, and returns a SwitchedDisposable of kind 0 holding the host and that tracker.
 */
package app.factories;

import androidx.compose.runtime.DisposableEffectScope;

import app.dispatch2.NavBackStackEntry;

import kotlin.jvm.functions.Function1;

import snapshots.ListHolder;

public final class DisposableObserverFactory implements Function1
{
    public final NavBackStackEntry host;

    public final ListHolder observers;

    public final boolean autoRemove;

    public DisposableObserverFactory(NavBackStackEntry host, ListHolder observers, boolean autoRemove)
    {
        this.host = host;
        this.autoRemove = autoRemove;
        this.observers = observers;
    }

    @Override
    public final Object invoke(Object object)
    {
        var $this$DisposableEffect = (DisposableEffectScope)object;

        var currentId = host;
        boolean isEnough = autoRemove;

        var holder = observers;

        var observer = new LifecycleTracker(currentId, holder, isEnough);

        currentId.lifecycleHolder.registry.addObserver(observer);

        return new SwitchedDisposable(0, currentId, observer);
    }
}
