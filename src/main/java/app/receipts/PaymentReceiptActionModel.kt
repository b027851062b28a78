/*
 * Describes one action on a payment receipt: its icon, text, optional subtext, type, payload and
 * enabled flag, compared field by field.
 */
package app.receipts

import app.layout.IconType
import app.layout.TextLayoutModel

class PaymentReceiptActionModel(
  val icon: IconType?,
  val text: List<TextLayoutModel>,
  val subtext: List<TextLayoutModel>?,
  val type: ReceiptActionType,
  val data: ReceiptActionPayload?,
  val enabled: Boolean,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Lists are compared element by element in order, so two models with equal text runs are equal
    // even when the lists are distinct objects.
    if (other !is PaymentReceiptActionModel) return false

    if (icon != other.icon) return false
    if (text != other.text) return false
    if (subtext != other.subtext) return false
    if (type != other.type) return false
    if (data != other.data) return false
    if (enabled != other.enabled) return false
    return true
  }

  /**
   * Fields are combined in declaration order with the 31 multiplier; a null icon, subtext or data
   * each contributes 0, so equal models always hash alike.
   */
  override fun hashCode(): Int {
    var result = icon?.hashCode() ?: 0
    result = 31 * result + text.hashCode()
    result = 31 * result + (subtext?.hashCode() ?: 0)
    result = 31 * result + type.hashCode()
    result = 31 * result + (data?.hashCode() ?: 0)
    result = 31 * result + enabled.hashCode()
    return result
  }

  override fun toString(): String {
    return "PaymentReceiptActionModel(" +
        "icon=${icon}" +
        ", text=${text}" +
        ", subtext=${subtext}" +
        ", type=${type}" +
        ", data=${data}" +
        ", enabled=${enabled}" +
        ")"
  }
}
