package com.telrofen.welcome_sdk.ui.id_capture

import android.content.ContentResolver
import android.net.Uri
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.results.IdScanResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The digital ID path of the ID module: the user picks the document's PDF, which is uploaded in
 * place of captured images.
 */
internal class DigitalIdRepository(
    private val contentResolver: ContentResolver,
    private val idCaptureRepository: IdCaptureRepository,
) {
    suspend fun uploadDigitalId(uri: Uri): IdScanResult {
        val pdf = withContext(Dispatchers.IO) {
            try {
                contentResolver.openInputStream(uri)?.use { it.readBytes() }
            } catch (e: IOException) {
                throw IncodeException.GenericException(e)
            }
        } ?: throw IncodeException.GenericException(IOException("Cannot read $uri"))
        return idCaptureRepository.uploadDigitalIdPdf(pdf)
    }

    /** The module ends with the uploaded digital ID. */
    fun completeIdCapture() {
        idCaptureRepository.setModuleCompleteResult()
        idCaptureRepository.completeModule()
    }
}
