// A stand-in for the Primer checkout SDK's analytics repository (io.primer:android, not served):
// c(payload) records one analytics event given as its JSON payload.
package io.primer.android.analytics.domain.repository

interface AnalyticsRepository {
    suspend fun c(payload: String?)
}
