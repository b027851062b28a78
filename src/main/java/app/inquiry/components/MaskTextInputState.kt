/*
 * Immutable set of nullable settings for one masked text input.
 */
package app.inquiry.components

data class MaskTextInputState(
    val prefill: String?,
    val mask: String?,
    val secure: Boolean?,
    val label: String?,
    val placeholder: String?,
)
