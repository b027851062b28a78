package app.upload

/** Abstraction for byte array item checker. */
internal interface ByteChecker {
  /**
   * Returns true if the item is accepted, false otherwise.
   *
   * @param data the item byte array
   * @return true or false
   */
  fun accepts(data: ByteArray): Boolean
}
