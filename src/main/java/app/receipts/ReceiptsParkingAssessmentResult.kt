/*
 * Holds a parking photo decision together with its photo url, with equality and hashing over both
 * fields.
 */
package app.receipts

class ReceiptsParkingAssessmentResult(
  val decision: PhotoDecision,
  val photoUrl: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReceiptsParkingAssessmentResult) return false

    if (decision != other.decision) return false
    if (photoUrl != other.photoUrl) return false
    return true
  }

  override fun hashCode(): Int {
    // The decision's hash seeds the result, and photoUrl is folded in with the 31 multiplier.
    var result = decision.hashCode()
    result = 31 * result + photoUrl.hashCode()
    return result
  }

  override fun toString(): String {
    return "ReceiptsParkingAssessmentResult(" +
        "decision=${decision}" +
        ", photoUrl=${photoUrl}" +
        ")"
  }
}
