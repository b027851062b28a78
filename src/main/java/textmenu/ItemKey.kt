/*
 * Wraps an Int key so it is typed apart from plain integers.
 */
package textmenu

@JvmInline
internal value class ItemKey(
    val key: Int,
)
