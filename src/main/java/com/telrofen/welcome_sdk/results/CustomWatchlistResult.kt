package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/**
 * Whether the server processed the custom watchlist.
 */
@Keep
class CustomWatchlistResult @JvmOverloads constructor(
    resultCode: ResultCode,
    @JvmField val isSuccess: Boolean = false,
    error: Throwable? = null,
) : BaseResult(resultCode, error)
