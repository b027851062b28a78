/*
 * Turns each ID scan result into an ObservableSource produced by welcome's backgroundActionHelper,
 * as a function that can be chained in an RxJava pipeline.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.results.IdScanResult
import io.reactivex.ObservableSource
private class IncodeWelcome105(
    private val welcome: IncodeWelcome
) : kotlin.jvm.functions.Function1<IdScanResult, ObservableSource<IdScanResult>> {
    override fun invoke(result: IdScanResult): ObservableSource<IdScanResult> {
        return createIdScanTask(result)
    }

    fun createIdScanTask(result: IdScanResult): ObservableSource<IdScanResult> =
        welcome.backgroundActionHelper.handleIdScanResult(result)
}
