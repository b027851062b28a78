/*
 * One click listener class used by several screens. Kinds 0 to 4 each cast target to a specific
 * activity or fragment and pass it, with the clicked view, to that type's static handler. Any
 * other kind treats target as an a_2 and calls goBack on the object returned by its D() method,
 * but only when canGoBack reports true.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import android.view.View;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment;
import com.telrofen.welcome_sdk.ui.tutorial.IDTypeChooserActivity;
import com.selviren.mobile.sdk.core.ui.dialog.internalbrowser.a_2;
import com.ixsafen.android.sdk.capture.common.permissions.PermissionsManagementFragment;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessConfirmationFragment;

// Forwards a click to the handler chosen by kind.
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must have the type that its kind's case casts to; a mismatch fails only when the view
     * is clicked.
     */
    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SelfieActivity.onButtonClicked((SelfieActivity)this.target, view);
                break;
            case 1:
                VideoRecordingFragment.onButtonClicked((VideoRecordingFragment)this.target, view);
                break;
            case 2:
                IDTypeChooserActivity.onButtonClicked((IDTypeChooserActivity)this.target, view);
                break;
            case 3:
                PermissionsManagementFragment.p((PermissionsManagementFragment)this.target, view);
                break;
            case 4:
                LivenessConfirmationFragment.o((LivenessConfirmationFragment)this.target, view);
                break;
            default:
                final Object target = this.target;
                // When canGoBack is false, the click is ignored and goBack is not called.
                if (((a_2)target).D().canGoBack()) {
                    ((a_2)target).D().goBack();
                }
                break;
        }
    }
}
