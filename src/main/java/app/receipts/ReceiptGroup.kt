/*
 * Groups receipt layout items under a year and header text, with value equality over all three
 * fields.
 */
package app.receipts

class ReceiptGroup(
  val year: Int,
  val items: List<ReceiptLayoutItem>,
  val headerText: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReceiptGroup) return false

    if (headerText != other.headerText) return false
    if (year != other.year) return false
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    // Hashing starts from headerText, as equals does; the Int year enters as its raw value, with
    // no hashCode call.
    var result = headerText.hashCode()
    result = 31 * result + year
    result = 31 * result + items.hashCode()
    return result
  }

  override fun toString(): String {
    return "ReceiptGroup(" +
        "headerText=${headerText}" +
        ", year=${year}" +
        ", items=${items}" +
        ")"
  }
}
