/*
 * Holds a download URL together with a file name.
 */
package app.receipts2

data class PendingDownload(
    val url: String,
    val fileName: String
)
