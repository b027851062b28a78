package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import timber.log.Timber

/**
 * Records what happens on the ID capture screens: the user's clicks, step changes, the first
 * classification, switches to manual capture and uploads, each with the screen it happened on.
 * Event values stored with [storeEventValue] go out with the next upload's record.
 */
internal class IdCaptureAnalytics(
    private val incodeWelcomeRepository: IncodeWelcomeRepository,
    private val stateHolder: StateHolder,
) {
    private val storedEventValues = mutableListOf<String>()

    private fun record(name: String, vararg data: Pair<String, Any?>) {
        val screen = stateHolder.screenState().value
        Timber.d("ID capture event $name on $screen ${data.joinToString { "${it.first}=${it.second}" }}")
    }

    fun handleCaptureUiEvent(event: IdCaptureUiEvent) = record("uiEvent", "event" to event.javaClass.simpleName)

    fun handleInitIdCaptureUiEvent(event: InitIdCaptureUiEvent) = record("initUiEvent", "event" to event.javaClass.simpleName)

    fun sendFirstClassification(documentType: DocumentType) = record("firstClassification", "documentType" to documentType)

    fun storeEventValue(value: String) {
        synchronized(storedEventValues) { storedEventValues.add(value) }
    }

    fun sendSwitchToManualEvent(documentType: DocumentType, idCategory: IdCategory, idType: IdScan.IdType) =
        record("switchToManual", "documentType" to documentType, "idCategory" to idCategory, "idType" to idType)

    /** Only a change of step is recorded, not every progress or flag update. */
    fun trackUIStateUpdateIfNeeded(oldState: CaptureUiState, newState: CaptureUiState) {
        if (oldState.descriptor != newState.descriptor) {
            record("uiState", "from" to oldState.descriptor, "to" to newState.descriptor)
        }
    }

    fun sendUploadComplete(documentType: DocumentType) {
        val stored = synchronized(storedEventValues) { storedEventValues.toList().also { storedEventValues.clear() } }
        record("uploadComplete", "documentType" to documentType, "events" to stored)
    }

    fun sendAutoCaptureTimeout(idType: IdScan.IdType?, lastEvent: DocumentAnalysisEvent?) =
        record("autoCaptureTimeout", "idType" to idType, "lastEvent" to lastEvent?.description)
}
