/*
 * Holds a decoded coordinate and one preset index per breakpoint level.
 */
package karta

data class KartaAnchor(
    val longitude: Double,
    val latitude: Double,
    val markers: ArrayList<Int>
)
