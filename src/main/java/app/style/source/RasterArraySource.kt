/*
 * Wraps a style source by id and reports its type as "raster-array"; the class is marked
 * MapboxExperimental.
 */
package app.style.source

import com.mapbox.maps.MapboxExperimental
import sources.SourceWrapper

/**
 * Experimental style source of type "raster-array".
 */
@MapboxExperimental
class RasterArraySource(sourceId: String) :
    SourceWrapper(sourceId) {
  final override fun sourceType(): String = "raster-array"

  companion object
}
