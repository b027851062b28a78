/*
 * Accepts a byte array by writing it to one file through a FileWriter, after rejecting any array
 * larger than the configured maximum item size.
 */
package app.storage2

import app.logs.InternalLogger
import app.upload.ByteChecker
import app.upload.Category
import app.upload.LogLevel
import filepersistence.FilePersistenceConfig
import filepersistence.FileStorage
import filepersistence.FileWriter
import java.io.File
import java.util.Locale

class FileStorageWriter(
    private val file: File,
    fileBackup: File?,
    private val storage: FileWriter,
    fileReader: FileStorage,
    private val config: FilePersistenceConfig,
    private val logger: InternalLogger,
) : ByteChecker {
    /**
     * Empty input counts as success without touching the file; otherwise the result is whatever
     * writeFile returns.
     */
    override fun accepts(data: ByteArray): Boolean {
        if (data.isEmpty()) {
            // nothing to write
            return true
        }

        // Only strictly larger input fails: with maxItemSize 1024, 1024 bytes go on to writeFile
        // and 1025 are logged and refused. Locale.US keeps the number format fixed.
        if (data.size > config.maxItemSize) {
            logger.log(LogLevel.ERROR, Category.USER, java.lang.String.format(Locale.US,
                "Can't write data with size %d (max item size is %d)", data.size, config.maxItemSize), null)
            return false
        }

        return storage.writeFile(file, true, data)
    }

    companion object
}
