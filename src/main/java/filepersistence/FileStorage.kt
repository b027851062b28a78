package filepersistence

import core.ExecutorHolder

/**
 * Joins writing and reading; create returns a ValueUpdateAction built from the given
 * ExecutorHolder.
 */
internal interface FileStorage : FileWriter, FileReader {
    companion object {
        fun create(internalLogger: ExecutorHolder): FileStorage {
            return ValueUpdateAction(internalLogger)
        }
    }
}
