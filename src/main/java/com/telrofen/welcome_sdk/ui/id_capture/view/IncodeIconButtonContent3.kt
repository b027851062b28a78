package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

// Box holding the help and close buttons, each with an empty click action
internal object  IncodeIconButtonContent3 {
    @Composable
    fun renderContent() {
        Box {
            IncodeHelpButton(
                onClick = { }
            )
            IncodeCloseButton(
                onClick = { }
            )
        }
    }

    /**
     * Operator invoke lets composables call IncodeIconButtonContent3() directly; it only delegates
     * to renderContent.
     */
    @Composable
    operator fun invoke() {
        renderContent()
    }
}
