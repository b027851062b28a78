/*
 * Passes each click to onBtnHelpManualCapture on the assigned activity, which must be set before
 * the first click.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import bindings.ClickAction;

public final class ManualCaptureClickListener extends ClickAction {
    public ValidationActivity activity;

    @Override
    public final void onClick() {
        this.activity.onBtnHelpManualCapture();
    }
}
