/*
 * Action that runs one of three static tasks chosen by taskId at construction; it takes no input
 * and returns nothing.
 */
package app.sql.escape;

import app.functions2.Action;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.services.SyncDelayedOnboardingWorker;
import com.telrofen.welcome_sdk.data.local.k;

public final class TaskRunnable implements Action {

    public final int taskId;

    public TaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                k.a0();
                return;
            case 1:
                IncodeWelcome.w2();
                return;
            // Any taskId other than 0 or 1, including negatives, runs this task.
            default:
                SyncDelayedOnboardingWorker.e();
                return;
        }
    }
}
