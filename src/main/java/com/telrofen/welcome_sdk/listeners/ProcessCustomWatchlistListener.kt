package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.results.CustomWatchlistResult

/**
 * Hears the outcome of processing a custom watchlist.
 */
@Keep
interface ProcessCustomWatchlistListener : BaseListener {
    fun onCustomWatchlistProcessed(customWatchlistResult: CustomWatchlistResult)
}
