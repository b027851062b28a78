/*
 * Cancellation flag that runs a pending cancel action at most once, outside its lock. cancel()
 * sets cancelled and running under the monitor, then runs the pending entry's first element as a
 * CancelAction. If that element is null, it cancels the second element and runs the third. running
 * is cleared and waiters are notified whether the action returns or throws.
 */
package app.compat;

import app.support.ApiListModel;
import app.transitions.CancelAction;

@Deprecated
public final class CancelSignal {
    public boolean cancelled;
    public ApiListModel pending;
    public boolean running;

    public CancelSignal() {
    }

    public final void cancel() {
        ApiListModel aListModel;
        synchronized (this) {
            // Later calls return at once, even while the first call is still running its action.
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            this.running = true;
            aListModel = this.pending;
        }
        // The listener runs outside the lock; waiters are woken once it has finished.
        if (aListModel != null) {
            try {
                CancelAction cancelAction = (CancelAction) aListModel.first;
                if (cancelAction == null) {
                    ((androidx.transition.l_2) aListModel.second).cancel();
                    ((Runnable) aListModel.third).run();
                } else {
                    cancelAction.run();
                }
            } catch (Throwable e) {
                synchronized (this) {
                    this.running = false;
                    notifyAll();
                }
                // Waiters are released before the exception propagates, so none block on running.
                throw e;
            }
        }
        synchronized (this) {
            this.running = false;
            notifyAll();
        }
    }

    public CancelSignal(int i) {
    }
}
