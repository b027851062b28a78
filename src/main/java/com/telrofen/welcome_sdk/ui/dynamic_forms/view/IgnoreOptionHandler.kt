package com.telrofen.welcome_sdk.ui.dynamic_forms.view

/**
 * No-op value change handler for the read-only text field; the value is only changed by picking an option
 * from the DropdownMenu.
 */
object IgnoreOptionHandler : (String) -> Unit {
    /**
     * Discards every edit; the field text comes only from selected.
     */
    override fun invoke(p1: String) = ignoreOption(p1)
    private fun ignoreOption(ignore: String) {
        // unused on purpose
    }
}
