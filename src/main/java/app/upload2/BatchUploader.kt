/*
 * Single-method contract that sends a list of byte chunks with optional metadata and returns a
 * Toggle outcome.
 */
package app.upload2

import app.net.Toggle
import sdk.RequestContext

fun interface BatchUploader {

    fun upload(context: RequestContext, batch: List<ByteArray>, batchMeta: ByteArray?): Toggle
}
