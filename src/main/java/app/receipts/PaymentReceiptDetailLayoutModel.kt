/*
 * Top-level layout of a payment receipt detail screen: a title, a list of sections and a list of
 * actions, with content-based equality.
 */
package app.receipts

import app.layout.TextLayoutModel

class PaymentReceiptDetailLayoutModel(
  val title: List<TextLayoutModel>,
  val sections: List<PaymentReceiptSectionModel>,
  val actions: List<PaymentReceiptActionModel>,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentReceiptDetailLayoutModel) return false

    if (title != other.title) return false
    if (sections != other.sections) return false
    if (actions != other.actions) return false
    return true
  }

  override fun hashCode(): Int {
    // Starting from the title's hash, each next field is folded in as 31 * result + hash; for
    // example, hashes 1, 2 and 3 give (31*1+2)*31+3 = 1026.
    var result = title.hashCode()
    result = 31 * result + sections.hashCode()
    result = 31 * result + actions.hashCode()
    return result
  }

  override fun toString(): String {
    return "PaymentReceiptDetailLayoutModel(" +
        "title=${title}" +
        ", sections=${sections}" +
        ", actions=${actions}" +
        ")"
  }
}
