package app.style.source

import sources.SourceWrapper

/**
 * Style source of type "raster-dem".
 */
class RasterDemSource(sourceId: String) :
    SourceWrapper(sourceId) {
  /**
   * Final, so subclasses cannot report a type other than "raster-dem".
   */
  final override fun sourceType(): String = "raster-dem"

  companion object
}
