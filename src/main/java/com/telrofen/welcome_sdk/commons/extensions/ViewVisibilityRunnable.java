/*
 * Runs one view action chosen by the stored action code. Code 0 hands the view to
 * ViewExtensionsKt.handleView. Code 1 sets visibility value 4. Any other code reads
 * OldSelfieOverlayView.p and then also sets visibility value 4.
 */
package com.telrofen.welcome_sdk.commons.extensions;

import android.view.View;

import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView;

public final class ViewVisibilityRunnable implements Runnable {
    public final int action;
    public final View target;

    /**
     * Both values are final, so a runnable always repeats the same action on the same view.
     */
    public ViewVisibilityRunnable(int action, View target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.action;
        View view = this.target;
        switch (i) {
            case 0:
                ViewExtensionsKt.handleView(view);
                return;
            case 1:
                view.setVisibility(4);
                return;
            default:
                int overlayState = OldSelfieOverlayView.p;
                view.setVisibility(4);
                return;
        }
    }
}
