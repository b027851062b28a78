/*
 * Lists three SHA-2 digest sizes, each paired with its lowercase raw string identifier.
 */
package app.nfcscan

enum class HashAlgorithm(
    val rawValue: String,
) {
    Sha256("sha256"),
    Sha384("sha384"),
    Sha512("sha512");

    companion object {}
}
