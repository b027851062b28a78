/*
 * Computes an integer distance from four integers, either directly through distance or as a
 * four-argument function that unboxes Number arguments first. Shared counters state and savedState
 * advance on each call and choose which formula distance applies.
 */
package app.model

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class DistanceLambda(arity: Int) : Lambda<Int>(arity),
  Function4<Any?, Any?, Any?, Any?, Int> {
  constructor() : this(4)

  companion object {
    @JvmField
    var state: Int = 1

    @JvmField
    val INSTANCE: DistanceLambda = DistanceLambda(4)

    @JvmField
    var savedState: Int = 0

    init {
      // Always false.
      if (81 % 2 == 0) {
        throw NullPointerException()
      }
    }

    @JvmStatic
    fun distance(xOne: Int, yOne: Int, xTwo: Int, yTwo: Int): Int {
      // state starts at 1 and this method only reassigns it odd values, so next is even and the
      // sum-of-squares branch runs: (0,3,0,4) gives sqrt(9+16)=5, truncated by toInt.
      val next: Int = state + 9
      savedState = next % 128
      val branch: Int = next % 2
      val squared: Double = Math.pow((xOne - yOne).toDouble(), 2.0)
      val root: Double = if (branch != 0) {
        Math.sqrt(squared / Math.pow((xTwo % yTwo).toDouble(), 2.0))
      } else {
        Math.sqrt(Math.pow((xTwo - yTwo).toDouble(), 2.0) + squared)
      }

      val result: Int = root.toInt()
      state = (savedState + 5) % 128
      return result
    }
  }

  override fun invoke(
    xOne: Any?,
    yOne: Any?,
    xTwo: Any?,
    yTwo: Any?
  ): Int {
    val next: Int = state + 117
    savedState = next % 128
    val branch: Int = next % 2
    // A null or non-Number argument makes the cast throw.
    val xOneValue: Int = (xOne as Number).toInt()
    val yOneValue: Int = (yOne as Number).toInt()
    val xTwoValue: Int = (xTwo as Number).toInt()
    val yTwoValue: Int = (yTwo as Number).toInt()
    if (branch != 0) {
      distance(xOneValue, yOneValue, xTwoValue, yTwoValue)
      throw NullPointerException()
    }
    val result: Int = distance(xOneValue, yOneValue, xTwoValue, yTwoValue)
    savedState = (state + 115) % 128
    return result
  }
}
