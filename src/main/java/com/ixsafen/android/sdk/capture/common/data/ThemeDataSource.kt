package com.ixsafen.android.sdk.capture.common.data

/** The theme the capture screens use. */
interface ThemeDataSource {
    /** Whether the screens are drawn in their dark theme. */
    val isDarkModeEnabled: Boolean
}
