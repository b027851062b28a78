package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep

/**
 * What every module listener hears besides its own results: an error, or the user leaving.
 */
@Keep
interface BaseListener {
    fun onError(error: Throwable)

    fun onUserCancelled()
}
