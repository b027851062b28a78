package com.telrofen.welcome_sdk.ui.id_capture.non_ui

import androidx.annotation.Keep

/**
 * What the user should change while the ID is being captured without the SDK's UI.
 */
@Keep
public enum class IdScanRealtimeFeedback {
    FillTheFrame,
    MisalignedId,
    BlurryId,
    TooDark,
    GlareId,
    WrongIdSideFront,
    WrongIdSideBack,
}
