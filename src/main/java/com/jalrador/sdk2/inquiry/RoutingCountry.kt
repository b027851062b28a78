/*
 * Two routing countries, DE and US, tagged with `SerializationAnnotation`.
 */
package com.jalrador.sdk2.inquiry

import app.serialization.SerializationAnnotation

@SerializationAnnotation
internal enum class RoutingCountry {
  DE,
  US
}
