package filepersistence

import java.io.File

/**
 * Contract for reading a whole file into bytes; implementations may return null.
 */
interface FileReader {
    fun readFile(file: File): ByteArray?
}
