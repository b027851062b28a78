/*
 * Shared empty callback, passed as TutorialPreviewLight's second action argument.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

internal class TutorialResetPhaseAction : () -> Unit {

    companion object {
        val instance = TutorialResetPhaseAction()
    }

    override fun invoke() { }
}
