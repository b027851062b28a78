package app.style.calc

import remote.TextCodec

object ListAverageOp : TextCodec,
  ListFunctionHelper {
  override fun encode(o: Any?, i: Any?): Any? {
    // An empty list gives null, because average() would otherwise return NaN.
    return applyToList(o) { list ->
      list.takeIf { it.isNotEmpty() }?.let { it.average() }
    }
  }
}
