/*
 * Item with a title, subtitle and optional url that can be dismissed.
 */
package app.navigation2

interface Linkable {
    val title: String
    val subtitle: String
    val url: String?

    fun dismiss()

    /**
     * Derived from url on each read, so it tracks a changing url.
     */
    val hasUrl: Boolean
        get() = url != null
}
