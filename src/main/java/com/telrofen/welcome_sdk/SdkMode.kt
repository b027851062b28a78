package com.telrofen.welcome_sdk

import androidx.annotation.Keep

/**
 * How the SDK runs; STANDARD is the online flow with the SDK's own screens.
 */
@Keep
enum class SdkMode {
    STANDARD
}
