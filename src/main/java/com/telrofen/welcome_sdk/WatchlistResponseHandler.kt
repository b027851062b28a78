/*
 * Reports a custom watchlist response to its listener after clearing the welcome instance's non-UI
 * composite disposable.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.listeners.ProcessCustomWatchlistListener
import com.telrofen.welcome_sdk.results.CustomWatchlistResult
import com.telrofen.welcome_sdk.results.ResultCode

class WatchlistResponseHandler(
    private val welcome: IncodeWelcome,
    private val listener: ProcessCustomWatchlistListener
) : (ResponseSuccess) -> Unit {

    private fun onWatchlistResponse(success: ResponseSuccess) {
        welcome.compositeDisposableNonUi.clear()
        // The result code is always SUCCESS, and the server's isSuccess flag is passed separately,
        // so a false flag still arrives with SUCCESS.
        listener.onCustomWatchlistProcessed(
            CustomWatchlistResult(ResultCode.SUCCESS, success.isSuccess)
        )
    }

    override fun invoke(success: ResponseSuccess) =
        onWatchlistResponse(success)
}
