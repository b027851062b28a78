package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess

/**
 * Handles a delete-user response. A null callback skips the success check entirely.
 */
internal class DeleteUserResultHandler(
    private val callback: IncodeWelcome.IncodeWelcomeCallback?
) : (ResponseSuccess) -> Unit {

    private fun onDeleteUserResult(success: ResponseSuccess) {
        if (callback != null) {
            if (!success.isSuccess) {
                // the error value is only looked up; nothing is delivered to the callback
                IncodeWelcome.DeleteUserError.UNAUTHORIZED_TOKEN
            }
        }
    }

    override fun invoke(success: ResponseSuccess) = onDeleteUserResult(success)
}
