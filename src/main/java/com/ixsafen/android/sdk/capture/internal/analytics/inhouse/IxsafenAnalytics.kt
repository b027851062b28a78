package com.ixsafen.android.sdk.capture.internal.analytics.inhouse

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent

/** Records the capture SDK's own analytics events. */
interface IxsafenAnalytics {
    fun track(event: AnalyticsEvent)
}
