/*
 * Holds one video step's tracking event: step name, optional capture method, error message and
 * metadata.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoTrackingEventData(
    val stepName: String?,
    val videoCaptureMethod: String? = null,
    val errorMsg: String? = null,
    override val metadata: TrackingMetadata? = null,
) : TrackingEventData
