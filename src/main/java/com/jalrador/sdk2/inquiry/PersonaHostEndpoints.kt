/*
 * Maps each `PersonaHost` to four base URLs: main server, WebRTC, fallback mode and tracking
 * events.
 */
package com.jalrador.sdk2.inquiry

data class PersonaHostEndpoints(
  val serverEndpoint: String,
  val webRtcServerEndpoint: String,
  val fallbackModeServerEndpoint: String,
  val trackingEventsServerEndpoint: String
)

/**
 * The getter builds a new instance on every read. The `when` must cover both hosts, so adding a
 * host fails compilation until it gets a branch.
 */
val PersonaHost.endpoints: PersonaHostEndpoints
  get() = when (this) {
    PersonaHost.Default -> PersonaHostEndpoints(
      serverEndpoint = "https://jalrador.com",
      webRtcServerEndpoint = "https://webrtc-consumer.jalrador.com",
      fallbackModeServerEndpoint = "https://inquiry-fallback.jalrador.com",
      trackingEventsServerEndpoint = "https://tg.jalrador.com"
    )
    PersonaHost.FedRamp -> PersonaHostEndpoints(
      serverEndpoint = "https://app.jalrador-gov.com",
      webRtcServerEndpoint = "https://webrtc-consumer.jalrador-gov.com",
      fallbackModeServerEndpoint = "https://inquiry-fallback.jalrador-gov.com",
      trackingEventsServerEndpoint = "https://tg.jalrador-gov.com"
    )
  }
