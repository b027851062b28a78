package app.upload

internal data class FeatureStorageConfiguration
constructor(
    /** The maximum size for an item to be stored. */
    val maxItemSize: Long,
    /** The maximum size of a batch. */
    val maxBatchSize: Long,
    /** The threshold for a batch to be considered old. */
    val oldBatchThreshold: Long,
    /** The maximum item count for a batch. */
    val maxItemsPerBatch: Int
) {
    // Fields are mixed in a different order than declared; equality still compares all four.
    override fun hashCode(): Int {
        var result = maxItemSize.hashCode()
        result = 31 * result + maxItemsPerBatch
        result = 31 * result + maxBatchSize.hashCode()
        result = 31 * result + oldBatchThreshold.hashCode()
        return result
    }

    // Lists fields in the same order hashCode mixes them.
    override fun toString(): String =
        "FeatureStorageConfiguration(maxItemSize=$maxItemSize, maxItemsPerBatch=$maxItemsPerBatch, " +
            "maxBatchSize=$maxBatchSize, oldBatchThreshold=$oldBatchThreshold)"
}
