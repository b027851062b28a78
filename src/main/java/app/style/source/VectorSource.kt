package app.style.source

import sources.SourceWrapper

/**
 * Style source of type "vector".
 */
class VectorSource(sourceId: String) :
    SourceWrapper(sourceId) {
  /**
   * Final, so subclasses cannot report a type other than "vector".
   */
  final override fun sourceType(): String = "vector"

  companion object
}
