package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/**
 * What every module result carries: how the module ended and, on ERROR, why.
 */
@Keep
open class BaseResult @JvmOverloads constructor(
    @JvmField val resultCode: ResultCode,
    @JvmField val error: Throwable? = null,
)
