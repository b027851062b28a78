package com.telrofen.welcome_sdk.data

import androidx.annotation.Keep

/**
 * The capture a server session (streaming, recording) belongs to.
 */
@Keep
enum class BackendScanType {
    FRONT_ID_SCAN,
    BACK_ID_SCAN,
    SELFIE_SCAN
}
