/*
 * Waits for a view to be laid out with a real size, then unregisters itself and applies focus
 * through TapToFocusFeature.applyFocus with the stored camera control. view, cameraControl and
 * tapToFocusFeature must be set before registration. The two static counters are shared by all
 * instances and step on each layout pass.
 */
package com.telrofen.camera;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.camera.core.CameraControl;

public final class FocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Both counters are kept in the range 0 to 127 by the modulo 128 after each step.
     */
    public static int focusTicks;
    public static int layoutTicks = 1;
    public TapToFocusFeature tapToFocusFeature;
    public CameraControl cameraControl;

    public View view;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Counter checks; the throwing branches are not taken while focusTicks stays even.
        int next = focusTicks + 13;
        layoutTicks = next % 128;
        int parity = next % 2;
        View view = this.view;
        if (parity == 0) {
            view.getMeasuredWidth();
            throw null;
        }
        // Early layout passes can report a zero width or height. The listener then stays
        // registered and checks again on the next pass.
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            // Example: layoutTicks 13 gives step 88, so focusTicks becomes 88, stepParity is 0 and
            // the path below the if is taken.
            int step = layoutTicks + 75;
            focusTicks = step % 128;
            int stepParity = step % 2;
            CameraControl cameraControl = this.cameraControl;
            TapToFocusFeature tapToFocusFeature = this.tapToFocusFeature;
            if (stepParity != 0) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TapToFocusFeature.applyFocus(tapToFocusFeature, cameraControl);
                int unused = 61 / 0;
                return;
            }
            // Removing the listener before applying focus means later layout passes do not apply
            // focus again.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            TapToFocusFeature.applyFocus(tapToFocusFeature, cameraControl);
        }
    }
}
