/*
 * A stateless predicate that is true only for results implementing IdScanResultType, usable to
 * filter a BaseResult stream.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.IdScanResultType

private object IncodeWelcome110 : kotlin.jvm.functions.Function1<BaseResult, kotlin.Boolean> {
    override fun invoke(result: BaseResult): Boolean {
        return isIdScanResult(result)
    }

    fun isIdScanResult(it: BaseResult): Boolean {
        return it is IdScanResultType
    }
}
