/*
 * Declares building an insertion-ordered user info map from extra info plus optional user id, keys
 * and label, and key sanitizing.
 */
package app.userinfo

internal interface ExtraInfoBuilder {

    fun buildUserInfo(
        userId: String? = null,
        keys: Set<Any> = emptySet(),
        extraInfo: MutableMap<Any, Any>,
        label: String? = null,
    ): LinkedHashMap<Any, Any>

    fun sanitizeKeys(keys: List<String>): List<String>

    fun copyToLinkedMap(extraInfo: MutableMap<Any, Any>): LinkedHashMap<Any, Any>
}
