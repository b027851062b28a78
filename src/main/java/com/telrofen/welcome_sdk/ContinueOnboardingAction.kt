/*
 * Continues onboarding when invoked. With no module, it builds a chain on the video streaming
 * manager's await-all-streams-closed result, and that chain ends by finishing the section. With a
 * module, it sends that module's opened event instead.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.commons.utils.Analytics
import com.telrofen.welcome_sdk.modules.BaseModule

internal class ContinueOnboardingAction(
    private val module: BaseModule?,
    private val welcome: IncodeWelcome,
    private val listener: IncodeWelcome.OnboardingListener,
    private val sectionName: String?
) : () -> Unit {

    private fun continueOnboarding() {
        if (module == null) {
            welcome.videoStreamingManager.awaitAllStreamsSuccessfullyClosed()
                .n(vr.a_2.c)
                .j(xq.a_2.a())
                .i { finishSection(welcome, sectionName, listener) }
                .k(Analytics.Handlers.errorConsumer(listener), Analytics.defaultAction)
        } else {
            welcome.sendModuleOpenedEvent(module)
        }
    }

    override fun invoke() = continueOnboarding()

    private companion object {
        private fun finishSection(
            welcome: IncodeWelcome,
            sectionName: String?,
            listener: IncodeWelcome.OnboardingListener
        ) {
            // Motion tracking is stopped only when a movement detector exists.
            welcome.movementDetector?.stopMotionDataTracking()
            welcome.hideTransitionLoader()
            // A non-null section name reports only that section as completed; a null one reports
            // the whole onboarding as a success.
            sectionName?.let { listener.onOnboardingSectionCompleted(it) } ?: listener.onSuccess()
        }
    }
}
