/*
 * Bundles four property references that share one level, each keyed by a single letter.
 */
package karta

data class KartaMarkerRef(val level: Long) {
    val timeRef = KartaPropertyRef(level, "t")
    val positionRef = KartaPropertyRef(level, "p")
    val bearingRef = KartaPropertyRef(level, "b")
    val gradeRef = KartaPropertyRef(level, "g")
}
