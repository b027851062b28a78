/*
 * Runnable whose index, fixed at construction, picks one of two static calls each time it runs: 0
 * runs IncodeWelcome.runPendingTask, and every other value, negatives included, calls Cleaner.a.
 */
package com.telrofen.welcome_sdk;

import com.mapbox.bindgen.Cleaner;

public final class CleanupRunnable implements Runnable {
    public final int index;

    public CleanupRunnable(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                IncodeWelcome.runPendingTask();
                return;
            default:
                Cleaner.a();
                return;
        }
    }
}
