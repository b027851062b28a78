/*
 * Abstract map annotation holding an optional id, JSON payload, typed geometry and a selection
 * flag.
 */
package annotation

import camera.CameraDelegate
import com.google.gson.JsonObject
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import render.RenderContext

abstract class Annotation2<T : Geometry>(
  val annotationId: String?,
  val jsonData: JsonObject?,
  geometry: Point
) {
  /**
   * The cast is unchecked because of erasure, so a mismatched T fails only where geometry is later
   * used.
   */
  @Suppress("UNCHECKED_CAST")
  var geometry: T = geometry as T
  var selected: Boolean = false

  abstract fun onUpdate()

  abstract fun buildPoint(
    cameraDelegate: CameraDelegate,
    pointToScreenConverter: RenderContext
  ): Point

  companion object
}
