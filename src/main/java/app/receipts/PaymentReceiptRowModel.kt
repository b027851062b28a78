/*
 * One row of a receipt section, pairing a row type with leading and trailing text runs, compared
 * by value.
 */
package app.receipts

import app.layout.TextLayoutModel

class PaymentReceiptRowModel(
  val type: ReceiptRowType,
  val leading: List<TextLayoutModel>,
  val trailing: List<TextLayoutModel>,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentReceiptRowModel) return false

    // Order inside leading and trailing matters: the same text runs in a different order make two
    // rows unequal.
    if (type != other.type) return false
    if (leading != other.leading) return false
    if (trailing != other.trailing) return false
    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + leading.hashCode()
    result = 31 * result + trailing.hashCode()
    return result
  }

  override fun toString(): String {
    return "PaymentReceiptRowModel(" +
        "type=${type}" +
        ", leading=${leading}" +
        ", trailing=${trailing}" +
        ")"
  }
}
