/*
 * Contract for reading a batch's bytes, either as a list of byte arrays or as a single array.
 */
package app.storage2

interface BatchReader {

    fun read(): List<ByteArray>

    fun getData(): ByteArray
}
