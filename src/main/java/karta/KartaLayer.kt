/*
 * Groups one vehicle type's breakpoints, decoded presets and anchors.
 */
package karta

import common.Breakpoints

data class KartaLayer(
    val key: VehicleType,
    val breakpoints: Breakpoints,
    val presets: ArrayList<KartaMarkerPreset>,
    val anchors: ArrayList<KartaAnchor>
)
