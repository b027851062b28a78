/*
 * Writes one serialized item to the file that fileProvider supplies. Items larger than config.c
 * are refused and reported as errors to the user and telemetry targets.
 */
package app.storage

import A8.f_2
import A8.g_2
import C8.i
import L7.l_2
import L7.n_2
import java.util.Locale

open class BatchFileWriter<T: Any> (
    val fileProvider: M7.c_2,
    val storage: K7.c_2<T>,
    val fileWriter: n_2,
    val internalLogger: i,
    val config: l_2
){
    fun writeBytes(model: ByteArray) {
        val modelByteSize = model.size
        val maxItemSize = config.c
        // A size equal to the limit passes: with a limit of 100, 100 bytes are written and 101 are
        // rejected.
        if (modelByteSize > maxItemSize) {
            internalLogger.b(
                f_2.ERROR,
                listOf(g_2.USER, g_2.TELEMETRY),
                String.format(Locale.US, "Can't write data with size %d (max item size is %d)", modelByteSize, maxItemSize),
                null
            )
            return
        }
        // When no file is available, the data is dropped without any log.
        val file = fileProvider.b() ?: return
        fileWriter.b(file, false, model)
    }

    companion object
}
