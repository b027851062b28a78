/*
 * Wraps the layers that PayloadAdapter decoded and kept.
 */
package karta

data class KartaPayload(val layers: List<KartaLayer>)
