package io.bratavo.voi.compose.views

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import io.bratavo.voi.compose.views.dialog.WarningDialogs

/**
 * Header image whose height falls back to the dialog width constant.
 */
data class HeaderImage(
    val painter: Painter,
    val height: Dp = WarningDialogs.dialogWidth,
)
