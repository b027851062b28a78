package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.results.IdScanResult
import wq.s_2

private class IncodeWelcome105(
    private val welcome: IncodeWelcome
) : kotlin.jvm.functions.Function1<IdScanResult, s_2<IdScanResult>> {
    override fun invoke(result: IdScanResult): s_2<IdScanResult> {
        return createIdScanTask(result)
    }

    /**
     * Each ID scan result maps to the task backgroundActionHelper builds for it, with no other
     * processing.
     */
    fun createIdScanTask(result: IdScanResult): s_2<IdScanResult> =
        welcome.backgroundActionHelper.handleIdScanResult(result)
}
