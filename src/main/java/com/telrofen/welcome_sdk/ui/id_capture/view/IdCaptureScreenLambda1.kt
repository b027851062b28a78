/*
 * Renders CaptureScreenContent in a fixed error state: a default state moved to AnalyzingDocument
 * with processing on, then ErrorUnacceptableId for "US" listing identification card, driver's
 * license and residence document as accepted.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import Bw.s_2
import com.telrofen.welcome_sdk.data.remote.beans.AcceptedDocument
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureValidationException
import w1.B_2

/**
 * The empty third argument ignores anything it is passed, and a new View is built from
 * LocalContext each time this lambda runs.
 */
internal val IdCaptureScreenLambda1: @Composable () -> Unit = {
    CaptureScreenContent(
        with(CaptureUiState) {
            // with(CaptureUiState) lets default() and ErrorUnacceptableId be called without the
            // prefix.
            ErrorUnacceptableId(
                default().AnalyzingDocument(documentSide = B_2.a(1, 1, 0, 28), isProcessing = true),
                IdCaptureValidationException.UnacceptableId(
                    "US",
                    s_2.h(
                        AcceptedDocument.IdentificationCard,
                        AcceptedDocument.DriversLicense,
                        AcceptedDocument.ResidenceDocument
                    )
                ),
                null,
                2
            )
        },
        CaptureUIConfigs(true),
        {},
        View(LocalContext.current),
    )
}
