/*
 * Forwards a sensitivity flag straight to an AccessibilityEvent through a static helper.
 */
package view.compat;

import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityDataSensitivity {
    public static void setDataSensitive(AccessibilityEvent event, boolean sensitive) {
        event.setAccessibilityDataSensitive(sensitive);
    }
}
