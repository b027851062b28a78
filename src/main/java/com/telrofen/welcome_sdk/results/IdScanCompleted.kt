package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/**
 * The ID scan module ended; the flow goes on, stops with the error, or ends as cancelled.
 */
@Keep
class IdScanCompleted @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
) : BaseResult(resultCode, error)
