package app.text2

import lists.ComparableList
import remote.TextCodec

internal object SplitChars : TextCodec {
  override fun encode(value: Any?, data: Any?): Any? {
    // Splitting on "" leaves an empty entry at both ends
    return (ComparableList.of(value).firstOrNull() as? String)?.let {
      // "ab".split("") is ["", "a", "b", ""], so this returns [a, b].
      it.split("").drop(1).dropLast(1)
    }
  }
}
