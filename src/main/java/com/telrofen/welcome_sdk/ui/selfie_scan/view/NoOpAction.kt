/*
 * Provides a shared do-nothing callback; invoking instance has no effect.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

internal class NoOpAction : () -> Unit {

    companion object {
        val instance = NoOpAction()
    }

    override fun invoke() { }
}
