/*
 * A named section of a payment receipt that holds its rows in display order, with equality and
 * hashing over name and rows.
 */
package app.receipts

import app.layout.TextLayoutModel

class PaymentReceiptSectionModel(
  val name: List<TextLayoutModel>,
  val rows: List<PaymentReceiptRowModel>,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentReceiptSectionModel) return false

    if (name != other.name) return false
    if (rows != other.rows) return false
    return true
  }

  override fun hashCode(): Int {
    // Equal names and equal rows in the same order give equal hashes, as equals requires.
    var result = name.hashCode()
    result = 31 * result + rows.hashCode()
    return result
  }

  override fun toString(): String {
    return "PaymentReceiptSectionModel(" +
        "name=${name}" +
        ", rows=${rows}" +
        ")"
  }
}
