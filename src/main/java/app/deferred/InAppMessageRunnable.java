/*
 * Runnable with no state that calls one static method on the Braze in-app message view wrapper
 * each time it runs.
 */
package app.deferred;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

public final class InAppMessageRunnable implements Runnable {
    @Override
    public void run() {
            DefaultInAppMessageViewWrapper.q();
    }
}
