/*
 * Shared empty callback instance; calling it performs no action at all.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

internal class NoOpCallback : () -> Unit {

    companion object {
        val instance = NoOpCallback()
    }

    override fun invoke() { }
}
