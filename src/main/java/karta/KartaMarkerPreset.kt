/*
 * Holds one preset's type, population, battery and badge, each unpacked from one long.
 */
package karta

data class KartaMarkerPreset(
    val type: MarkerType,
    val population: Int,
    val battery: Int,
    val badge: Badge
)
