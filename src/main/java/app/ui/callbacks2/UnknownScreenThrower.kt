package app.ui.callbacks2

import app.common.HashCombiner

/** Callback that rejects every screen it is given with an [IllegalStateException]. */
object UnknownScreenThrower : (Any?) -> Nothing {
  override fun invoke(p0: Any?): Nothing {
    // Never returns normally; every input, including null, ends in this exception.
    throw IllegalStateException(HashCombiner.concat(p0, "Unknown screen "))
  }
}
