package filepersistence

import java.util.concurrent.TimeUnit

/**
 * Default limits are a 5 s recent delay, 4 MiB per batch, 512 KiB per item, 500 items per batch,
 * an 18 h old-file threshold and a 512 MiB disk cap; copy() can override any of them.
 */
internal data class FilePersistenceConfig(
    val recentDelayMs: Long = TimeUnit.SECONDS.toMillis(5),
    val maxBatchSize: Long = 4 * 1024 * 1024, // 4MB
    val maxItemSize: Long = 512 * 1024, // 0.5MB
    val maxItemsPerBatch: Int = 500,
    val oldFileThreshold: Long = TimeUnit.HOURS.toMillis(18),
    val maxDiskSpace: Long = 512 * 1024 * 1024 // 512MB
) {
    companion object
}
