/*
 * When a custom module is processed, it emits a true event for EditUserProfileViewModel and then
 * asks the welcome instance for the next module.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess

internal class ProcessCustomModuleSuccess(
    private val welcome: IncodeWelcome
) : (ResponseSuccess?) -> Unit {

    /**
     * The response is not read, so a null response still advances.
     */
    private fun onModuleProcessed(success: ResponseSuccess?) {
        EditUserProfileViewModel.emit(EditUserProfileViewModel.Event(true))
        welcome.advanceToNextModule()
    }

    override fun invoke(success: ResponseSuccess?) =
        onModuleProcessed(success)
}
