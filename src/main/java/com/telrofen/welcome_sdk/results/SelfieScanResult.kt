package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/**
 * The selfie scan module ended; the flow goes on, stops with the error, or ends as cancelled.
 */
@Keep
class SelfieScanResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
) : BaseResult(resultCode, error)
