package app.nfcscan

/**
 * The data needed for specific supported nfc operation.
 */
internal data class MyNumberCard(
    val operation: NfcOperation,
    val nonce: String,
    val hashAlgorithm: HashAlgorithm,
    val passwords: ArrayList<MyNumberPassword>
) {
    // The nonce and the passwords are left out of the text.
    override fun toString(): String {
        // The text starts with JpMyNumberNfcValidOperation, not this class's name, so a search for
        // MyNumberCard won't match it.
        return "JpMyNumberNfcValidOperation(operation=" + operation + ", hashAlgorithm=" + hashAlgorithm +
            ", nonce=<redacted>, passwords=<redacted>)"
    }

    companion object
}
