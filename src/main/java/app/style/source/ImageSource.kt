package app.style.source

import sources.SourceWrapper

/**
 * Style source of type "image".
 */
class ImageSource(sourceId: String) :
    SourceWrapper(sourceId) {
  /**
   * Final, so subclasses cannot report a type other than "image".
   */
  final override fun sourceType(): String = "image"

  companion object
}
