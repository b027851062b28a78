/*
 * Error callback for a regions fetch that logs the throwable and then forwards it to the regions
 * listener when that listener is not null.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.FetchRegionsListener
import timber.log.Timber

internal class FetchRegionsErrorHandler(
    private val regionListener: FetchRegionsListener?,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "Couldn't fetch regions")
        regionListener?.onError(throwable)
    }
}
