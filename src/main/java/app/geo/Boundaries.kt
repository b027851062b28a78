/*
 * Holds a rectangle given by its bottom-left and top-right corners.
 */
package app.geo

data class Boundaries(val bottomLeft: LatLng, val topRight: LatLng)
