/*
 * Listens to an Animation and, when it ends, passes its stored TextView and two int values to the
 * SelfieActivity's onTextAnimationEnd. The start and repeat callbacks only advance this class's
 * static counters. The end callback also advances SelfieActivity's counters before it forwards the
 * values.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import android.view.animation.Animation;
import android.widget.TextView;

public final class SelfieActivity$TextAnimationListener implements Animation.AnimationListener {
    /**
     * These public fields are filled in by whoever creates the listener; activity must be set
     * before the animation ends, because onAnimationEnd calls it directly.
     */
    public TextView textView;
    public int primaryValue;
    public int secondaryValue;
    public SelfieActivity activity;
    // Rolling values advanced by every callback.
    public static int cycleCounter;
    public static int cycleOffset = 1;

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        cycleOffset = (cycleCounter + 53) % 128;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        int next = cycleCounter + 1;
        cycleOffset = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        cycleCounter = (cycleOffset + 123) % 128;
        int next = SelfieActivity.cycleCounter + 101;
        SelfieActivity.cycleOffset = next % 128;
        int parity = next % 2;
        activity.onTextAnimationEnd(textView, primaryValue, secondaryValue);
        if (parity == 0) {
            throw null;
        }
        cycleCounter = (cycleOffset + 107) % 128;
    }
}
