/*
 * Tracks the host entry in the observers list by lifecycle event: ON_START adds it, ON_STOP
 * removes it, and with keepInSet every event first adds it. The contains checks prevent duplicate
 * entries. With keepInSet, an ON_STOP still ends with the host absent, because the removal runs
 * after the add.
 */
package app.factories;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.dispatch2.NavBackStackEntry;

import snapshots.ListHolder;

public final class LifecycleTracker implements LifecycleEventObserver
{
    public final boolean keepInSet;

    public final ListHolder observers;

    public final NavBackStackEntry host;

    public LifecycleTracker(NavBackStackEntry host, ListHolder observers, boolean keepInSet)
    {
        this.keepInSet = keepInSet;
        this.observers = observers;
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event)
    {
        var host = this.host;
        boolean includeHost = keepInSet;

        var observers = this.observers;

        if(includeHost && !observers.contains(host))
            observers.add(host);

        if(event == Lifecycle.Event.ON_START && !observers.contains(host))
            observers.add(host);

        if(event == Lifecycle.Event.ON_STOP)
            observers.remove(host);
    }
}
