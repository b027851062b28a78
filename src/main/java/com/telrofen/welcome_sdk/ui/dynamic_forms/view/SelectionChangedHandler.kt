package com.telrofen.welcome_sdk.ui.dynamic_forms.view

/**
 * No-op selection handler used by the preview of the select input screen.
 */
object SelectionChangedHandler : (String, String) -> Unit {
    /**
     * Receives the question id and chosen option; the preview state never changes.
     */
    override fun invoke(questionId: String, selectedStr: String) = onSelectionChanged(questionId, selectedStr)

    @Suppress("UNUSED_PARAMETER")
    private fun onSelectionChanged(questionId: String, selectedStr: String) {
       // unused on purpose
    }
}
