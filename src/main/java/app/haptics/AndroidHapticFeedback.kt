/*
 * Implements Compose's HapticFeedback on top of an Android compose view. Each requested feedback
 * type goes through a single when expression that turns it into an integer constant, and that
 * constant is passed, with the stored view, to a ViewCompat call.
 */
package app.haptics

import android.view.View
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.view.ViewCompat

public class AndroidHapticFeedback(view: AndroidComposeView) : HapticFeedback {
    private val view: View = view

    override fun performHapticFeedback(hapticFeedbackType: Int) {
        // Android haptic feedback constant for the type, -1 when the type is not supported
        val feedbackConstant = when (hapticFeedbackType) {
            HapticFeedbackTypes.confirm -> 16
            HapticFeedbackTypes.contextClick -> 6
            HapticFeedbackTypes.gestureEnd -> 13
            HapticFeedbackTypes.gestureThresholdActivate -> 23
            HapticFeedbackTypes.keyboardTap -> 3
            0 -> 0
            HapticFeedbackTypes.reject -> 17
            HapticFeedbackTypes.segmentFrequentTick -> 27
            HapticFeedbackTypes.segmentTick -> 26
            HapticTypes.fallback -> 9
            HapticFeedbackTypes.toggleOff -> 22
            HapticFeedbackTypes.toggleOn -> 21
            HapticFeedbackTypes.virtualKey -> 1
            else -> -1
        }
        // The constant is passed on even when it is -1, so unsupported types still reach this
        // call.
        ViewCompat.c0(view, feedbackConstant)
    }
}
