/*
 * Models the outcome of one card operation as a Success holding the read ReaderStrings or a
 * Failure holding an NfcScanError; both carry the operation and an optional nonce.
 */
package app.nfcscan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Outcome of an NFC operation on the card.
 */
internal sealed class OperationResult : Parcelable {
    abstract val operation: NfcOperation
    abstract val nonce: String?

    @Parcelize
    internal data class Success(
        override val operation: NfcOperation,
        override val nonce: String?,
        val data: ReaderStrings
    ) : OperationResult()

    @Parcelize
    internal data class Failure(
        override val operation: NfcOperation,
        override val nonce: String?,
        val error: NfcScanError,
    ) : OperationResult()
}
