/*
 * Declares one callback that delivers received content as raw bytes.
 */
package app.network.callbacks

interface ContentCallback {
   fun onContentReceived(content: ByteArray)
}
