package com.telrofen.welcome_sdk.ui.dynamic_forms.view

/**
 * No-op value change handler for the read-only text field; the value is only changed by picking an option
 * from the DropdownMenu.
 */
object IgnoreOptionHandler : (String) -> Unit {
    /**
     * Discards every edit; the field text comes only from selected.
     */
    override fun invoke(text: String) = ignoreOption(text)
    private fun ignoreOption(ignore: String) {
        // unused on purpose
    }
}
