/*
 * Shared singleton callback whose invoke body is empty, changing nothing.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

internal class SelfieScanResetCounter : () -> Unit {

    companion object {
        val instance = SelfieScanResetCounter()
    }

    override fun invoke() {
    }
}
