package filepersistence

import java.io.File

/**
 * Contract for writing bytes to a file under an append flag and reporting a Boolean outcome.
 */
internal interface FileWriter {
    fun writeFile(
        file: File,
        append: Boolean,
        data: ByteArray
    ): Boolean
}
