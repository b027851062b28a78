/*
 * Wraps a batch identifier string, so equality and hashing compare only that string.
 */
package app.storage2

data class BatchId(val id: String) {
    companion object
}
