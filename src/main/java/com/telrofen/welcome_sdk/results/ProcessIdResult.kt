package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/**
 * The ID processing module ended: the server processed the session's scanned ID, or the error why
 * it did not.
 */
@Keep
class ProcessIdResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
) : BaseResult(resultCode, error)
