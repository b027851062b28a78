/*
 * Dispatches a click by mode. Mode 0 hands the component of an ErrorReason held in extra to a
 * Function1 target. Every other mode passes the BottomSheetDialog target, the CaptureActivity
 * extra and the clicked view to CaptureActivity.u.
 */
package ui.listeners;

import app.inquiry.components.Component;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixsafen.android.sdk.capture.ui.camera.CaptureActivity;

import kotlin.jvm.functions.Function1;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public DelegatingClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The component is read from extra at click time rather than at construction.
                Component component = ((ErrorReason) this.extra).component;
                ((Function1) this.target).invoke(component);
                return;
            default:
                CaptureActivity.u((BottomSheetDialog) this.target, (CaptureActivity) this.extra, view);
                return;
        }
    }
}
