package com.telrofen.welcome_sdk

import androidx.annotation.Keep

/**
 * The theme's display mode; SYSTEM follows the device's dark theme setting.
 */
@Keep
enum class DisplayMode {
    LIGHT,
    DARK,
    SYSTEM
}
