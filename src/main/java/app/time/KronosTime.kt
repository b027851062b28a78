/*
 * Pairs a millisecond timestamp with a nullable sync interval and compares, hashes and prints them
 * by value.
 */
package app.time

class KronosTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KronosTime) return false
        if (posixTimeMs != other.posixTimeMs) return false
        // A null interval matches only another null interval.
        return timeSinceLastNtpSyncMs == other.timeSinceLastNtpSyncMs
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the 64-bit value into an Int; a null interval then adds 0.
        var result = posixTimeMs.hashCode()
        result = 31 * result + (timeSinceLastNtpSyncMs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KronosTime(posixTimeMs=$posixTimeMs, timeSinceLastNtpSyncMs=$timeSinceLastNtpSyncMs)"
    }
}
