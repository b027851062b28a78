/*
 * Wraps a read-only list of public key strings, exposed as publicKeysB64.
 */
package app.crypto.keys

class PublicKeys(
    val publicKeysB64: List<String>,
) {
    private companion object
}
