/*
 * A parcelable price line with base and discounted amounts. isMonetary treats every type except
 * the two minute-based ones as money.
 */
package ride

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceComponent(
  val type: String,
  val baseAmount: Int,
  val units: String,
  val discountedAmount: Int,
  val maxDiscountedMinutes: Int?,
) : Parcelable {

  /**
   * `true` unless [type] is `minutes_included` or `minutes_left`.
   */
  val isMonetary: Boolean
    get() = type != "minutes_included" && type != "minutes_left"

  companion object
}
