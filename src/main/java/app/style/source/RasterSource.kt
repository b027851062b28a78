package app.style.source

import sources.SourceWrapper

/**
 * Style source of type "raster".
 */
class RasterSource(sourceId: String) :
    SourceWrapper(sourceId) {
  /**
   * Final, so subclasses cannot report a type other than "raster".
   */
  final override fun sourceType(): String = "raster"

  companion object
}
