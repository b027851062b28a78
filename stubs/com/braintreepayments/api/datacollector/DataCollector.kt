// A stand-in for Braintree's v5 device data collector (com.braintreepayments.api.datacollector),
// which no registry serves (only Braintree 4.x is): only the members the app calls. It collects
// nothing: every request answers a failure, as a collector with no fraud-data service would.
package com.braintreepayments.api.datacollector

import android.content.Context

class DataCollector(context: Context, private val authorization: String) {

    fun collectDeviceData(context: Context, request: DataCollectorRequest, callback: DataCollectorCallback) {
        callback.onDataCollectorResult(
            DataCollectorResult.Failure(IllegalStateException("device data collection is not available"))
        )
    }
}

/** What the rider agreed to share with the collector. */
data class DataCollectorRequest(val hasUserLocationConsent: Boolean)

fun interface DataCollectorCallback {
    fun onDataCollectorResult(result: DataCollectorResult)
}

sealed class DataCollectorResult {
    class Success(val deviceData: String) : DataCollectorResult()
    class Failure(val error: Exception) : DataCollectorResult()
}
