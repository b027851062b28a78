package app.text2

import io.sentry.config.o

internal interface SingleStringSource {
  /**
   * More than one item gives null, as does a first item that is not a string.
   */
  fun asSingleString(value: Any?): String? {
    val list = value.o()
    return if (list.items.size > 1) {
      null
    } else {
      list.firstOrNull() as? String
    }
  }
}
