/*
 * Shared empty callback, passed as TutorialPreviewDark's second action argument.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

internal class TutorialStepAdvance : () -> Unit {

    companion object {
        val instance = TutorialStepAdvance()
    }

    override fun invoke() {
    }
}
