/*
 * Wraps a bindgen Value as a typed budget whose equality, hash code and text form all come from
 * that wrapped value.
 */
package app.mapbox.sources

import com.mapbox.bindgen.Value

class TileCacheBudget(@JvmField val value: Value) {

  companion object {
    /**
     * INITIAL wraps a fixed string Value, so any budget built from an equal Value is equal to it.
     */
    @JvmField
    val INITIAL = TileCacheBudget(Value("TileCacheBudget.INITIAL"))

    private val NULL_VALUE = TileCacheBudget(Value.nullValue())
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is TileCacheBudget && value == other.value
  }

  override fun hashCode(): Int {
      return value.hashCode()
  }

  override fun toString(): String = buildString {
    append("TileCacheBudget")
    append("(value=$value)")
  }
}
