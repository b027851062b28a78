/*
 * Nullable key and value strings; neither is required to be set.
 */
package parking

data class HeaderInfo(
    val key: String?,
    val value: String?,
)
