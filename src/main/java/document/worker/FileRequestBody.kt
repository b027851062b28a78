/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and publishes the upload percentage
 * through a state flow. Its content length is the file's length when that method is called.
 */
package document.worker

import java.io.File
import java.io.FileInputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class FileRequestBody(val file: File, val mediaType: MediaType) :
    RequestBody() {

    /**
     * Starts at 0 and holds the latest published percentage, set from whatever thread writes the
     * body.
     */
    val progress = MutableStateFlow(0)

    override fun contentLength() = file.length()

    override fun contentType() = mediaType

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(2048)
        FileInputStream(file).use { inS ->
            var uploaded = 0L
            var read: Int
            var lastProgress = 0
            read = inS.read(buffer)
            while (read != -1) {
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                read = inS.read(buffer)
                // For a 10000-byte file, the first chunk gives 2048/10000*100 = 20.48, which
                // rounds to 20. An empty file never enters the loop, so no division by zero
                // happens.
                val currentProgress = ((uploaded / fileLength.toFloat()) * 100).roundToInt()
                // Publish only jumps of more than one percent, and always the final value.
                if (currentProgress - lastProgress > 1 || currentProgress >= 100) {
                    lastProgress = currentProgress
                    progress.value = currentProgress
                }
            }
        }
    }

    companion object
}
