/*
 * The shape of an area, with coordinates nested as polygons, then rings, then points, each point a
 * list of doubles.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class AreaGeometry(
  val type: String,
  val coordinates: ArrayList<ArrayList<ArrayList<ArrayList<Double>>>> // MultiPolygon
)
