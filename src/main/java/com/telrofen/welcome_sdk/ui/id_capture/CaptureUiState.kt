/*
 * Maps the configured help button, close button and header positions to Compose alignments, builds
 * the accepted-documents state from an unacceptable-ID error plus local branding, and builds the
 * fill-the-frame hint model for a document type.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.CloseButtonPosition
import com.telrofen.welcome_sdk.commons.HeaderAlignment
import com.telrofen.welcome_sdk.commons.HelpButtonPosition
import com.telrofen.welcome_sdk.data.local.LocalEntry
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType

/**
 * With null branding, the country's name and flag stay null.
 */
internal fun generateAcceptedDocumentsUiState(
    exception: IdCaptureValidationException.UnacceptableId,
    localBranding: LocalEntry?
) = AcceptedDocumentsUiState(
    countryName = localBranding?.name,
    flag = localBranding?.countryCode,
    acceptedDocuments = exception.acceptedDocuments
)

@Composable
internal fun HelpButtonPosition.toAlignment() = when (this) {
    HelpButtonPosition.TOP_LEFT -> Alignment.TopStart
    HelpButtonPosition.TOP_RIGHT -> Alignment.TopEnd
    HelpButtonPosition.BOTTOM_RIGHT -> Alignment.BottomEnd
}

@Composable
internal fun CloseButtonPosition.toAlignment() = when (this) {
    CloseButtonPosition.TOP_LEFT -> Alignment.TopStart
    CloseButtonPosition.TOP_RIGHT -> Alignment.TopEnd
}

@Composable
internal fun HeaderAlignment.toAlignment() = when (this) {
    HeaderAlignment.START -> Alignment.Start
    HeaderAlignment.CENTER -> Alignment.CenterHorizontally
    HeaderAlignment.END -> Alignment.End
}

/**
 * Always passes false for review mode, so the result always carries the photo-will-be-taken hint
 * as secondary text.
 */
internal fun createInfoModel(type: DocumentType) = generateInfoModel(type, false)

/**
 * Primary text is picked by document type: FRONT_ID and BACK_ID get their own strings, and any
 * other type, PASSPORT and NONE included, gets the passport string; secondary text is null only in
 * review mode.
 */
private fun generateInfoModel(type: DocumentType, isInReviewMode: Boolean) = InfoModel(
    type = InfoModel.InfoModelType.FILL_THE_FRAME,
    primaryText = when (type) {
        DocumentType.FRONT_ID -> R.string.onboard_sdk_id_capture_fill_the_frame_id
        DocumentType.BACK_ID -> R.string.onboard_sdk_id_capture_fill_the_frame_back_id
        else -> R.string.onboard_sdk_id_capture_fill_the_frame_passport
    },
    secondaryText = if (!isInReviewMode) {
        R.string.onboard_sdk_id_capture_hint_photo_will_be_taken
    } else null
)
