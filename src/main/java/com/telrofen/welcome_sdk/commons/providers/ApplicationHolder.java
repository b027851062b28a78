/*
 * Holds the Application passed to the constructor and returns it from getApplication; only the
 * constructor assigns the field.
 */
package com.telrofen.welcome_sdk.commons.providers;

import android.app.Application;

public class ApplicationHolder {
    // Call counters; their parity picks the branches below.
    private static int marker;
    private static int cursor = 1;
    private Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        // With fresh counters, marker becomes 108 and i2 is 119, so cursor is 119 and the odd
        // value lets the Application be returned.
        int i = marker = (cursor + 107) % 128;
        Application application = this.application;
        int i2 = i + 11;
        cursor = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return application;
    }
}
