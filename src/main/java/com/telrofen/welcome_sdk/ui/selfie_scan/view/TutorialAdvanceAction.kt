/*
 * Shared callback instance used by TutorialPreviewLight; invoking it does nothing.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

internal class TutorialAdvanceAction : () -> Unit {

    companion object {
        val instance = TutorialAdvanceAction()
    }

    override fun invoke() { }
}
