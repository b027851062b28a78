/*
 * Reports whether the current accessibility request comes from an accessibility tool, by asking
 * the given AccessibilityManager.
 */
package view.compat;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityToolCheck {
    public static boolean isRequestFromAccessibilityTool(AccessibilityManager accessibilityManager) {
        return accessibilityManager.isRequestFromAccessibilityTool();
    }
}
