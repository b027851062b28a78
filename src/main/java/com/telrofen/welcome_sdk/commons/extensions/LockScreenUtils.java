/*
 * Marks the activity to be shown while the device is locked.
 */
package com.telrofen.welcome_sdk.commons.extensions;

import androidx.appcompat.app.AppCompatActivity;

public final class LockScreenUtils {
    public static void showOverLockScreen(AppCompatActivity appCompatActivity) {
        appCompatActivity.setShowWhenLocked(true);
    }
}
