package com.telrofen.welcome_sdk.commons.utils

import android.content.res.Resources
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes

/**
 * Speaks screen changes to users of a screen reader (TalkBack).
 */
class AccessibilityHelper(
    private val accessibilityManager: AccessibilityManager,
    private val resources: Resources,
) {
    fun isEnabled(): Boolean = accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled

    /** Announces the string when a screen reader runs; does nothing otherwise. */
    fun announce(@StringRes text: Int) {
        if (!isEnabled()) return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(resources.getString(text))
        accessibilityManager.sendAccessibilityEvent(event)
    }
}
