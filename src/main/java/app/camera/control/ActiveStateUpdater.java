/*
 * Applies a change to the active flag of a Camera2ControlState and resolves what that change
 * implies. On activation with an update pending, it gets a future from the camera controller
 * through MultiCallbackAdapter kind 5 and, when that finishes, runs ActionTask kind 0 on the
 * state's executor to complete the stored completer. On deactivation, the stored completer fails
 * with OperationCanceledException. Posting the value the flag already holds does nothing.
 */
package app.camera.control;

import adapters.DeviceStateProvider;
import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import capture.flow.MultiCallbackAdapter;

import camera.CameraController;

public final class ActiveStateUpdater implements Runnable {
    public final Camera2ControlState control;
    public final boolean active;

    public ActiveStateUpdater(Camera2ControlState state, boolean value) {
        this.control = state;
        this.active = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Camera2ControlState state = this.control;
        boolean wasActive = state.active;
        boolean nowActive = this.active;
        // Equal values skip everything, so repeated posts neither rerun an update nor cancel a
        // completer.
        if (wasActive != nowActive) {
            state.active = nowActive;
            if (nowActive) {
                // Apply options that were updated while the control was inactive.
                if (state.pendingUpdate) {
                    CameraController controller = state.cameraController;
                    DeviceStateProvider.from(CallbackToFutureAdapter.getFuture(new MultiCallbackAdapter(controller, 5)))
                            .addListener(new ActionTask(state, 0), state.executor);
                    // Cleared right after scheduling, so a later reactivation does not schedule
                    // the same update twice.
                    state.pendingUpdate = false;
                    return;
                }
            } else {
                CameraControl.OperationCanceledException e = new CameraControl.OperationCanceledException("The camera control has became inactive.");
                CallbackToFutureAdapter.Completer<Void> completer = state.completer;
                if (completer != null) {
                    completer.setException(e);
                    state.completer = null;
                }
            }
        }
    }
}
