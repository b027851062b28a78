package app.upload

/** A request to the given url. */
internal data class Request
/**
 * As a data class, equality compares body by reference, not content.
 */
constructor(
    val id: String,
    val description: String,
    val url: String,
    val headers: Map<String, String>,
    val body: ByteArray,
    val contentType: String
)
