/*
 * Callback that moves the given IncodeWelcome on to its next workflow module.
 */
package com.telrofen.welcome_sdk

internal class AdvanceToNextModuleCallback(
    private val welcomeParam: IncodeWelcome,
) : () -> Unit {
    override fun invoke() {
        welcomeParam.advanceToNextModuleInWorkflow()
    }
}
