/*
 * Script URL paired with the SHA-256 value expected of its content.
 */
package app.script

data class JsResourceUrl(
    val url: String,
    val expectedSha256: String
)
