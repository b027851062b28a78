/*
 * Immutable receipt record with an id, a holder name, a cost, an optional link and a purchase
 * timestamp, compared and hashed across all five fields.
 */
package app.receipts

import app.resources.CurrencyAmount
import java.net.URL
import ride.pass.HolderName

class SolvaRenReceipt(
    val id: String,
    val name: HolderName,
    val cost: CurrencyAmount,
    val receiptLink: URL?,
    val purchaseDate: Long
) {
    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is SolvaRenReceipt &&
                    this.id == other.id &&
                    this.name === other.name &&
                    this.cost == other.cost &&
                    this.receiptLink == other.receiptLink &&
                    this.purchaseDate == other.purchaseDate
        } else {
            true
        }
    }

    /**
     * Nests each field under a factor of 31, starting from id, and a null receiptLink contributes
     * 0.
     */
    override fun hashCode(): Int {
        return purchaseDate.hashCode() +
                31 * ((receiptLink?.hashCode() ?: 0) +
                31 * (cost.hashCode() +
                31 * (name.hashCode() +
                31 * this.id.hashCode())))
    }

    override fun toString(): String {
        return "SolvaRenReceipt(id=$id, name=$name, cost=$cost, receiptLink=$receiptLink, purchaseDate=$purchaseDate)"
    }
}
