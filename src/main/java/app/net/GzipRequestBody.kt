/*
 * Wraps a request body so its bytes are gzip-compressed as they are written, keeping the wrapped
 * body's media type.
 */
package app.net

import okio.GzipSink
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class GzipRequestBody(val body: RequestBody) : RequestBody() {

	override fun contentType(): MediaType? {
		return body.contentType()
	}

	// the compressed size is not known in advance
	override fun contentLength(): Long {
		return -1L
	}

	override fun writeTo(sink: BufferedSink) {
		val buffer = GzipSink(sink).buffer()
		body.writeTo(buffer)
		// Closing finishes the deflate stream and writes the gzip trailer.
		buffer.close()
	}

}
