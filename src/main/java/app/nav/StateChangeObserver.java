/*
 * Lifecycle observer whose reaction is chosen by the kind fixed at construction. Kind 0 ties a
 * back-stack entry to a navigator. On resume it passes the entry to the navigator state's b only
 * when the entry is in that state's list; on destroy it passes the entry with no such check. Every
 * other kind forwards the dispatcher, the activity, the lifecycle owner and the event to
 * ComponentActivity.g.
 */
package app.nav;

import app.dispatch2.NavBackStackEntry;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.m_2;

import java.util.List;
import java.util.Objects;

public final class StateChangeObserver implements LifecycleEventObserver {
    public final Object receiver;
    public final Object item;
    public final int kind;

    public StateChangeObserver(
        final int kind,
        final Object receiver,
        final Object item
    ) {

        this.kind = kind;
        this.receiver = receiver;
        this.item = item;
    }

    @Override
    public final void onStateChanged(
        final LifecycleOwner source,
        final Lifecycle.Event event
    ) {

        switch (this.kind) {
            case 0: {
                // For this kind, receiver must be a c_2 instance, and it is held through its m_2
                // type.
                m_2 state = (androidx.navigation.fragment.c_2) this.receiver;
                NavBackStackEntry entry = (NavBackStackEntry) this.item;

                // Membership is checked against the list's current value, so on resume an entry
                // that is no longer listed is skipped.
                if (event == Lifecycle.Event.ON_RESUME && ((List) state.b().e.a.getValue()).contains(entry)) {

                    if (androidx.navigation.fragment.c_2.n()) {
                        Objects.toString(entry);
                        source.toString();
                    }
                    state.b().b(entry);
                }
                // The two events are distinct, so at most one of these branches runs per callback.
                if (event == Lifecycle.Event.ON_DESTROY) {

                    state.getClass();
                    if (androidx.navigation.fragment.c_2.n()) {
                        Objects.toString(entry);
                        source.toString();
                    }
                    state.b().b(entry);
                }
                return;
            }
            default: {
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) this.receiver;
                ComponentActivity activity = (ComponentActivity) this.item;
                ComponentActivity.g(dispatcher, activity, source, event);
                return;
            }
        }
    }
}
