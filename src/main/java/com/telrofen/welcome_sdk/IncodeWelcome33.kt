package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.ui.geolocation.OnDeviceGeolocationResult

/**
 * Accepts geolocation results whose fetching is no longer in progress.
 */
internal object GeolocationFetchFinishedFilter : (OnDeviceGeolocationResult) -> Boolean {
    /**
     * Any fetching state other than IN_PROGRESS passes, so only finished results get through.
     */
    override fun invoke(result: OnDeviceGeolocationResult): Boolean {
        return result.fetchingState != OnDeviceGeolocationResult.FetchingState.IN_PROGRESS
    }
}
