/*
 * Moshi qualifier marking Int properties that arrive as hex color strings.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(value = RUNTIME)
@JsonQualifier
annotation class RgbaHexColor
