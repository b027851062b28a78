/*
 * Uploads a digital ID file chosen by URI through the digital ID repository, fixing ID type and
 * document type to digital ID and capture mode to manual, and returns the repository's scan
 * result.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.net.Uri
import com.telrofen.welcome_sdk.data.remote.beans.CaptureMode
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType

private suspend fun IdCaptureModuleViewModel.uploadDigitalId(uri: Uri): IdScanResult {
    return digitalIdRepository.storeAndUpload(
        idType = IdScan.IdType.DIGITAL_ID,
        documentType = DocumentType.DIGITAL_ID,
        captureMode = CaptureMode.MANUAL,
        uri = uri,
    )
}
