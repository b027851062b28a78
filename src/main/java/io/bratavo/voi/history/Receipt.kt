package io.bratavo.voi.history

import app.receipts.SolvaRenReceipt
import ride.CompletedRideDetails

/** One row of a receipts list: the receipt of a completed ride, or of a pass (SolvaRen) purchase. */
sealed class Receipt {
    abstract val id: String

    data class Ride(val details: CompletedRideDetails) : Receipt() {
        override val id: String get() = details.id
    }

    data class SolvaRen(val receipt: SolvaRenReceipt) : Receipt() {
        override val id: String get() = receipt.id
    }
}
