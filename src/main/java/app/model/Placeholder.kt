/*
 * Holds a shared instance built through the public Int constructor, whose argument is ignored,
 * plus two mutable counters.
 */
package app.model

class Placeholder {
  private constructor()

  constructor(marker: Int)

  companion object {
    @JvmField
    var state: Int = 1

    @JvmField
    val INSTANCE: Placeholder = Placeholder(0)

    @JvmField
    var savedState: Int = 0

    init {
      // Always false.
      if (79 % 2 == 0) {
        throw NullPointerException()
      }
    }
  }
}
