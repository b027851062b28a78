/*
 * Whole receipts list layout: the year groups plus an optional message for the empty state,
 * compared by value.
 */
package app.receipts

import app.layout.TextLayoutModel

class ReceiptsLayoutData(
  val groups: ArrayList<ReceiptGroup>,
  val emptyStateMessage: ArrayList<TextLayoutModel>?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReceiptsLayoutData) return false

    if (groups != other.groups) return false
    if (emptyStateMessage != other.emptyStateMessage) return false
    return true
  }

  override fun hashCode(): Int {
    var result = groups.hashCode()
    // A null emptyStateMessage contributes 0, while an empty list contributes 1, the hash of any
    // empty list; the two cases are also unequal.
    result = 31 * result + (emptyStateMessage?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ReceiptsLayoutData(" +
        "groups=${groups}" +
        ", emptyStateMessage=${emptyStateMessage}" +
        ")"
  }
}
