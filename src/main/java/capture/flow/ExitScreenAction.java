/*
 * Wraps a navigator as a runnable; each run() calls exitCurrentScreen once on that navigator.
 */
package capture.flow;

import app.functions4.ThrowingRunnable;

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;

public final class ExitScreenAction implements ThrowingRunnable {
    public final Navigator navigator;

    public ExitScreenAction(Navigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        this.navigator.exitCurrentScreen();
    }
}
