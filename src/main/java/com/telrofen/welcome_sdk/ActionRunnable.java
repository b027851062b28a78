/*
 * An RxJava Action that selects one of three static calls by its kind code and passes each the
 * stored target.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.Camera1Activity;
import com.telrofen.welcome_sdk.ui.camera.CameraPreview;

public final class ActionRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 casts target to SessionHolder, 1 to Runnable, and any other value to
        // CameraPreview; a target of the wrong class throws ClassCastException at run time.
        switch (kind) {
            case 0:
                SessionHolder.runSessionAction((SessionHolder) target);
                break;
            case 1:
                Camera1Activity.runCameraTask((Runnable) target);
                break;
            default:
                ((CameraPreview) target).setCameraSize();
                break;
        }
    }
}
