/*
 * Passes each click to onBtnHelpIdCaptureContinue on the assigned activity. Around that call it
 * updates two static counters, which every instance of this listener shares.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import bindings.ClickAction;

public final class IdCaptureContinueClickListener extends ClickAction {
    public static int clickCounter;
    public static int clickState = 1;
    public ValidationActivity activity;

    @Override
    public final void onClick() {
        int i = clickCounter + 111;
        clickState = i % 128;
        int parity = i % 2;
        this.activity.onBtnHelpIdCaptureContinue();
        if (parity == 0) {
            throw null;
        }
        clickCounter = (clickState + 51) % 128;
    }
}
