/*
 * Shared callback instance passed by TutorialPreviewDark; its invoke is empty.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

internal class TutorialPhaseAdvance : () -> Unit {

    companion object {
        val instance = TutorialPhaseAdvance()
    }

    override fun invoke() {
    }
}
