/*
 * Lists NFC scan outcomes, which Moshi writes as lowercase JSON names.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

enum class NfcScanStatus {
  @Json(name = "started") Started,
  @Json(name = "success") Success,
  @Json(name = "skipped") Skipped,
}
