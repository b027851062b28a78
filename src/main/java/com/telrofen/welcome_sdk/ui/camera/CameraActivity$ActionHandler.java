/*
 * Implements the ActionListener callbacks so that each one advances one of two shared static
 * counters. It sets that counter to the other counter plus a fixed step, reduced modulo 128.
 */
package com.telrofen.welcome_sdk.ui.camera;

import listeners.ActionListener;

public final class CameraActivity$ActionHandler implements ActionListener {
    // Rolling values advanced by every callback.
    public static int cycleCounter;
    public static int cycleOffset = 1;

    @Override // listeners.ActionListener
    public final void syncFromA() {
        cycleCounter = (cycleOffset + 99) % 128;
    }

    @Override // listeners.ActionListener
    public final void syncFromB() {
        cycleOffset = (cycleCounter + 91) % 128;
    }

    @Override // listeners.ActionListener
    public final void resetState() {
        int next = cycleCounter + 21;
        cycleOffset = next % 128;
        if (next % 2 == 0) {
            int trap = 78 / 0;
        }
    }

    @Override // listeners.ActionListener
    public final void checkState() {
        int next = cycleCounter + 31;
        cycleOffset = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override // listeners.ActionListener
    public final void updateState(String action) {
        cycleCounter = (cycleOffset + 45) % 128;
    }
}
