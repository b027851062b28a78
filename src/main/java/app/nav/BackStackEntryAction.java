/*
 * Walks the entries currently held by a navigation state and hands each one back to that state's b
 * method, then returns Unit.
 */
package app.nav;

import app.dispatch2.NavBackStackEntry;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackStackEntryAction implements Function0 {
    public final androidx.navigation.d_2.b_2 state;
    public final androidx.navigation.fragment.c_2 navigator;
    public final Fragment fragment;

    public BackStackEntryAction(
        final NavBackStackEntry entry,
        final androidx.navigation.d_2.b_2 state,
        final androidx.navigation.fragment.c_2 navigator,
        final Fragment fragment
    ) {
        this.state = state;
        this.navigator = navigator;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // getValue is read once before the loop, so the loop walks whatever iterable that call
        // returned; an empty result means b is never called.
        Iterable<NavBackStackEntry> entries = (Iterable<NavBackStackEntry>) this.state.f.a.getValue();
        for (NavBackStackEntry e : entries) {

            this.navigator.getClass();
            // This static check gates only the toString calls, never the call to b that follows.
            if (androidx.navigation.fragment.c_2.n()) {
                Objects.toString(e);
                Objects.toString(this.fragment);
            }
            this.state.b(e);
        }
        return Unit.INSTANCE;
    }
}
