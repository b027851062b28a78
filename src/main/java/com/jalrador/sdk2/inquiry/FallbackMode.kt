/*
 * Lists the three fallback modes NEVER, ALWAYS and DEFER.
 */
package com.jalrador.sdk2.inquiry

enum class FallbackMode {
  NEVER,
  ALWAYS,
  DEFER
}
