/*
 * Starts delayed layout transitions on a view group and runs a callback when a transition ends,
 * but only if accessibility voice-over is flagged active. The two shorter overloads fill in
 * defaults and funnel into the four-argument version: the first supplies a callback that announces
 * a subtree content change on the scene root, and the second supplies a DefaultTransition. That
 * version passes an anonymous listener to the transition before handing the transition to
 * TransitionManager.
 */
package com.telrofen.welcome_sdk.commons.extensions

import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.Keep
import androidx.transition.Transition
import androidx.transition.TransitionManager
import transitions.DefaultTransition

@Keep
object TransitionManagerUtils {

    /**
     * The default callback reports the scene root's subtree as changed, but it still fires only
     * when isAccessibilityVoiceOverActive is true.
     */
    @JvmStatic
    fun beginDelayedTransition(sceneRoot: ViewGroup, isAccessibilityVoiceOverActive: Boolean) {
        beginDelayedTransition(sceneRoot, isAccessibilityVoiceOverActive, DelayedSceneCallback(sceneRoot))
    }

    @JvmStatic
    fun beginDelayedTransition(
        sceneRoot: ViewGroup,
        isAccessibilityVoiceOverActive: Boolean,
        onEndCallback: () -> Unit
    ) {
        beginDelayedTransition(sceneRoot, DefaultTransition(), isAccessibilityVoiceOverActive, onEndCallback)
    }

    @JvmStatic
    fun beginDelayedTransition(
        sceneRoot: ViewGroup,
        transition: Transition,
        isAccessibilityVoiceOverActive: Boolean,
        onEndCallback: () -> Unit
    ) {
        transition.b(
            object : Transition.TransitionListener {

                // The two-argument start and end overloads ignore the flag and forward to the
                // one-argument forms, so end handling lives in one place.
                override fun onTransitionStart(sceneTransition: Transition, flag: Boolean) {
                    onTransitionStart(sceneTransition)
                }

                override fun onTransitionEnd(sceneTransition: Transition, flag: Boolean) {
                    onTransitionEnd(sceneTransition)
                }

                override fun onTransitionCancel(sceneTransition: Transition) = Unit

                override fun onTransitionPause(sceneTransition: Transition) = Unit

                override fun onTransitionResume(sceneTransition: Transition) = Unit

                override fun onTransitionStart(sceneTransition: Transition) = Unit

                // When the flag is false the transition still runs, but onEndCallback is never
                // invoked.
                override fun onTransitionEnd(sceneTransition: Transition) {
                    if (isAccessibilityVoiceOverActive) {
                        onEndCallback()
                    }
                }
            })
        // Changes made to sceneRoot's views after this call are animated with the given
        // transition.
        TransitionManager.beginDelayedTransition(sceneRoot, transition)
    }

    // Tells accessibility services that the content below the scene root has changed.
    private class DelayedSceneCallback(private val sceneRoot: ViewGroup) : () -> Unit {

        override fun invoke() = notifyAccessibilityChanged()

        /**
         * Passes sceneRoot as both the changed child and the source, so the whole subtree is
         * reported as changed.
         */
        private fun notifyAccessibilityChanged() = sceneRoot.notifySubtreeAccessibilityStateChanged(sceneRoot, sceneRoot, AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE)
    }
}
