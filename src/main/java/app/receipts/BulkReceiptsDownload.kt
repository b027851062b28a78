/*
 * Holds a url for a bulk receipts download with value equality: two instances are equal exactly
 * when their url strings match.
 */
package app.receipts

class BulkReceiptsDownload(
  val url: String,
) {
  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o !is BulkReceiptsDownload) return false

    if (url != o.url) return false
    return true
  }

  override fun hashCode(): Int {
    return url.hashCode()
  }

  override fun toString(): String {
    return "BulkReceiptsDownload(" +
        "url=${url}" +
        ")"
  }
}
