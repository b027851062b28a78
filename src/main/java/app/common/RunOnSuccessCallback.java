/*
 * Runs a pending action once a void future succeeds. Failures are ignored, so the action does not
 * run for them.
 */
package app.common;

import app.actions.PendingAction;
import app.futures.ResultCallback;

public final class RunOnSuccessCallback implements ResultCallback {
    public final PendingAction action;

    public RunOnSuccessCallback(PendingAction action) {
        this.action = action;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        this.action.run();
    }
}
