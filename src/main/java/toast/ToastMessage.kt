/*
 * Content of one toast: a required title, an optional subtitle and an optional icon.
 */
package toast

data class ToastMessage(
    val title: String,
    val subtitle: String?,
    val icon: ToastIcon?
)
