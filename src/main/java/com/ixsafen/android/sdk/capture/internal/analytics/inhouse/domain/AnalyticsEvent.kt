package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain

/** An event the capture SDK records about its own flow, under its name, with its properties. */
open class AnalyticsEvent(
    val name: String,
    val properties: Map<String, Any?> = emptyMap(),
)
