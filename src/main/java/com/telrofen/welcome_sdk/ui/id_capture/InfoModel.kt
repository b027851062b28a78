package com.telrofen.welcome_sdk.ui.id_capture

import androidx.annotation.StringRes

/**
 * The capture screen's instructions for the side being scanned: what to do ([primaryText]) and,
 * while scanning, what happens next ([secondaryText]).
 */
internal data class InfoModel(
    val type: InfoModelType,
    @StringRes val primaryText: Int,
    @StringRes val secondaryText: Int?,
) {
    enum class InfoModelType { FILL_THE_FRAME }
}
