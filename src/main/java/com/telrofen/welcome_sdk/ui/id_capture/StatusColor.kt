package com.telrofen.welcome_sdk.ui.id_capture

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/** The outcome an ID screen's icon shows, in the theme's status colours. */
internal enum class StatusColor {
    SUCCESS,
    ERROR;

    @Composable
    fun toIconColor(): Color = when (this) {
        SUCCESS -> IncodeTheme.colorScheme.borderPositive
        ERROR -> IncodeTheme.colorScheme.borderNegative
    }
}
