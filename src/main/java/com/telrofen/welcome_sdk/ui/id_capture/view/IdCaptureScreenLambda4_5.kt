package com.telrofen.welcome_sdk.ui.id_capture.view

import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent

// Ignores every event.
internal val IdCaptureScreenLambda4_5: (IdCaptureUiEvent) -> Unit = {}
