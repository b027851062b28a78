/*
 * Realtime settings that default to no url or photoRef and a single attempt.
 */
package parking

data class RealtimeConfig(
    val realtimeUrl: String? = null,
    val photoRef: String? = null,
    val maxAttempts: Int = 1,
) {
    companion object Companion
}
