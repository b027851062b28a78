/*
 * Drives the identity document capture flow by keeping one IdCaptureState in a StateFlow that the
 * UI observes and changes only through onEvent, onPdfPicked and init. The init block picks the
 * first step from the IdScan settings: the document chooser, a tutorial, or straight to capture.
 * Each UI event runs in a coroutine and calls a handler that updates the state and sets the screen
 * name. computeStateForType is the shared branch point for PDF picking, camera capture and
 * permission onboarding. The digital ID path runs in this order: pickPdfEvent, then onPdfPicked,
 * then review, then upload, with failures sent through exceptionHandler to showError.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.RepositoryHelper
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.local.LocalEntry
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.IdScan.IdType
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureValidationException
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class IdCaptureModuleViewModel(
    private val internalConfig: IncodeWelcome.InternalConfig,
    private val permissionManager: RepositoryHelper,
    private val idCaptureAnalytics: IdCaptureAnalytics,
    private val repo: IncodeWelcomeRepository,
    private val digitalIdRepository: DigitalIdRepository,
    private val incodeWelcome: IncodeWelcome,
    private val activityActionsHandler: ActivityActionsHandler,
    val screenNameHolder: StateHolder,
    val idScan: IdScan,
) : ViewModel() {
    // === STATE ===
    private val _state = MutableStateFlow(IdCaptureState())
    /**
     * Exposes the same MutableStateFlow under a read-only type, so only this class can change the
     * state.
     */
    val state: StateFlow<IdCaptureState> get() = _state

    /**
     * This has no replay and no buffer, so an emit with no collector is dropped, and the UI must
     * be collecting when DIGITAL_ID is chosen.
     */
    private val _pickPdfEvent = MutableSharedFlow<Unit>()
    val pickPdfEvent = _pickPdfEvent.asSharedFlow()

    private val dispatcherIo = Dispatchers.IO
    /**
     * Catches anything the upload coroutine throws, including a failure from its async child, and
     * turns it into a step change.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> showError(throwable) }

    // === EVENT MAPPER ===
    fun onEvent(event: InitIdCaptureUiEvent) {
        // Analytics sees every event, including those the when below ignores.
        idCaptureAnalytics.handleInitIdCaptureUiEvent(event)
        viewModelScope.launch {
            when (event) {
                is InitIdCaptureUiEvent.DocumentSelectionUiEventInit.IdentityCardSelected -> handleDocumentSelected(IdType.ID)
                is InitIdCaptureUiEvent.DocumentSelectionUiEventInit.PassportSelected -> handleDocumentSelected(IdType.PASSPORT)
                is InitIdCaptureUiEvent.DocumentSelectionUiEventInit.DigitalIdSelected -> handleDocumentSelected(IdType.DIGITAL_ID)
                is InitIdCaptureUiEvent.ContinueFromTutorial -> handleTutorialContinueClicked()
                is InitIdCaptureUiEvent.ContinueFromAgeVerificationTutorial -> handleAgeVerificationTutorialContinueClicked()
                is InitIdCaptureUiEvent.PermissionGranted -> handlePermissionGranted()
                is InitIdCaptureUiEvent.ContinueFromDigitalIdReview -> onReviewDigitalIdContinueClicked()
                is InitIdCaptureUiEvent.StartPdfUpload -> startPdfUpload(event.uri)
                is InitIdCaptureUiEvent.ContinueFromDigitalIdSuccess -> onDigitalIdSuccessContinue()
                is InitIdCaptureUiEvent.ScanIdFromUploadError -> handleDigitalIdUploadError()
                else -> Unit
            }
        }
    }

    /**
     * A null uri, for example when the picker is dismissed, leaves the state as it is.
     */
    fun onPdfPicked(uri: Uri?) {
        uri?.let {
            _state.update { state ->
                state.copy(
                    idCaptureStep = IdCaptureStep.DigitalIdReview,
                    pdfUri = it
                )
            }
        }
    }

    // === ACTIONS ===
    private fun handleDigitalIdUploadError() {
        // The event falls back to the physical ID path, which leads to camera capture or
        // permission onboarding depending on the camera permission.
        _state.update { computeStateForType(it, IdType.ID) }
    }

    /**
     * selectedDocument is stored first because proceedToCapture and handlePermissionGranted read
     * it with !!.
     */
    private fun handleDocumentSelected(type: IdType) {
        _state.update { it.copy(selectedDocument = type) }
        if (idScan.isShowIdTutorials) {
            screenNameHolder.setScreenName(screenNameForTutorial(type))
            _state.update { it.copy(idCaptureStep = resolveStep(type)) }
        } else {
            proceedToCapture()
        }
    }

    /**
     * This throws if no document was selected; for DIGITAL_ID it only starts the PDF picker and
     * leaves the step as it is.
     */
    private fun proceedToCapture() {
        _state.update { currentState ->
            computeStateForType(currentState, currentState.selectedDocument!!)
        }
    }

    private fun handleTutorialContinueClicked() {
        proceedToCapture()
    }

    /**
     * After the age verification tutorial comes the regular tutorial; isManualEntry is not checked
     * here, so the flow does not return to the age tutorial.
     */
    private fun handleAgeVerificationTutorialContinueClicked() {
        if (idScan.isShowIdTutorials) {
            val type = _state.value.selectedDocument
            screenNameHolder.setScreenName(if (type == IdType.PASSPORT) ScreenName.PASSPORT_CAPTURE_TUTORIAL else ScreenName.ID_CAPTURE_TUTORIAL)
            _state.update { currentState ->
                currentState.copy(
                    idCaptureStep = if (internalConfig.isVerifiedOnly && type == IdType.ID) IdCaptureStep.IdBarcodeTutorial else IdCaptureStep.IdCaptureTutorial
                )
            }
        } else {
            proceedToCapture()
        }
    }

    /**
     * This goes straight to Capture without computeStateForType, so the screen name is not changed
     * here; selectedDocument was set by handleDocumentSelected or the permission branch.
     */
    private fun handlePermissionGranted() {
        _state.update { currentState ->
            currentState.copy(
                idCaptureStep = IdCaptureStep.Capture(selectedIdType = state.value.selectedDocument!!)
            )
        }
    }

    private fun updateStateOnUploadSuccess() {
        _state.update {
            it.copy(idCaptureStep = IdCaptureStep.DigitalIdProcessedSuccessfully)
        }
    }

    /**
     * pdfUri must already be set by onPdfPicked, and progress is reset so the upload animation
     * starts from zero.
     */
    private fun onReviewDigitalIdContinueClicked() {
        _state.update {
            val pdfUri = it.pdfUri!!
            it.copy(
                idCaptureStep = IdCaptureStep.UploadPfd(pdfUri),
                uploadProgress = 0f
            )
        }
    }

    /**
     * The repository completes the capture before the screen is closed.
     */
    private fun onDigitalIdSuccessContinue() {
        digitalIdRepository.completeIdCapture()
        activityActionsHandler.closeScreenAction.invoke()
    }

    /**
     * The upload and the fake progress loop run at the same time; await rethrows an upload
     * failure, so the success step is set only after a successful upload.
     */
    private fun startPdfUpload(uri: Uri) {
        viewModelScope.launch(exceptionHandler + dispatcherIo) {
            val uploadJob = async(dispatcherIo) {
                digitalIdRepository.uploadDigitalId(uri)
            }
            simulateAnalyzingAnimationProgress(uploadJob)
            uploadJob.await()
            updateStateOnUploadSuccess()
        }
    }

    // Fakes progress while the upload runs; slows down past 60 %
    private suspend fun simulateAnalyzingAnimationProgress(job: Deferred<IdScanResult>) {
        var progress = 0f
        // isActive is checked only after each delay, so the loop can run up to one delay past the
        // end of the upload.
        while (job.isActive) {
            progress += 0.05f
            _state.update { it.copy(uploadProgress = progress) }
            // At or below 0.6 each 0.05 step waits 300 ms; above it the wait grows, for example
            // 2000*0.65+1000 = 2300 ms at 0.65 and 2600 ms at 0.8.
            if (progress > 0.6f) {
                val delay = (2000 * progress).toLong() + 1000
                delay(delay)
            } else {
                delay(300)
            }
        }

        // The bar is filled and held for 300 ms so the UI can show it complete before the success
        // step replaces it.
        _state.update { it.copy(uploadProgress = 1f) }
        delay(300)
    }

    private fun showError(error: Throwable) {
        // This runs in a new coroutine on viewModelScope because the handler is called from the
        // failed upload coroutine.
        viewModelScope.launch {
            // Validation failures show the error step; any other error returns to the review step.
            if (error is IdCaptureValidationException) {
                _state.update {
                    it.copy(idCaptureStep = IdCaptureStep.UploadDigitalIdError(error))
                }
            } else {
                _state.update {
                    it.copy(idCaptureStep = IdCaptureStep.DigitalIdReview)
                }
            }
        }
    }

    // === STATE CREATION ===
    private fun computeStateForType(
        state: IdCaptureState,
        type: IdType
    ): IdCaptureState {
        // For DIGITAL_ID the step changes later, when onPdfPicked receives the chosen file.
        if (type == IdType.DIGITAL_ID) {
            viewModelScope.launch { _pickPdfEvent.emit(Unit) }
            return state
        }

        if (permissionManager.hasPermission(RepositoryHelper.BaseFeature.Camera)) {
            screenNameHolder.setScreenName(screenNameForCapture(type))
            return state.copy(
                idCaptureStep = IdCaptureStep.Capture(type)
            )
        }

        // selectedDocument is set here as well, so handlePermissionGranted can read it after the
        // user grants the permission.
        screenNameHolder.setScreenName(ScreenName.FAKE_PERMISSION)
        return state.copy(
            selectedDocument = type,
            idCaptureStep = IdCaptureStep.PermissionOnboarding
        )
    }

    init {
        // On the back side with a known category, the chooser and tutorials are skipped.
        _state.update { initialState ->
            val idType = repo.getIdType(idScan.idCategory)
            val isBackStep = idScan.scanStep == IdScan.ScanStep.BACK
            val scanType = idScan.idType

            when {
                // Back side of ID - jump directly into capture
                idType != null && isBackStep -> computeStateForType(initialState, idType)

                else -> {
                    // showFooter and digitalIdEnabled are set only in the chooser and tutorial
                    // branches; the paths through computeStateForType keep their defaults.
                    val showFooter = incodeWelcome.internalConfig.uiConfig().showFooter

                    when {
                        // Show ID type selection
                        idScan.isShowIdTypeChooser && !isBackStep || scanType == null -> {
                            screenNameHolder.setScreenName(ScreenName.ID_TYPE_CHOOSER)
                            initialState.copy(
                                selectedDocument = null,
                                idCaptureStep = IdCaptureStep.DocumentSelection,
                                showFooter = showFooter,
                                digitalIdEnabled = idScan.isDigitalIdEnabled
                            )
                        }

                        // Show tutorial
                        idScan.isShowIdTutorials -> {
                            screenNameHolder.setScreenName(screenNameForTutorial(scanType))
                            initialState.copy(
                                selectedDocument = scanType,
                                idCaptureStep = resolveStep(scanType),
                                showFooter = showFooter,
                                digitalIdEnabled = idScan.isDigitalIdEnabled
                            )
                        }

                        // No tutorial - go straight to capture
                        else -> computeStateForType(initialState, scanType)
                    }
                }
            }
        }
    }

    // === HELPERS ===
    private fun resolveStep(idType: IdType): IdCaptureStep {
        // Manual entry is checked before the barcode case, so the age verification tutorial always
        // comes first when it is on.
        val ageVerification = internalConfig.isManualEntry
        val usSmartCapture = isUsSmartCaptureEnabled()

        return when {
            ageVerification -> IdCaptureStep.IdCaptureAgeVerificationTutorial
            usSmartCapture && idType == IdType.ID -> IdCaptureStep.IdBarcodeTutorial
            else -> IdCaptureStep.IdCaptureTutorial
        }
    }

    /**
     * This reads the config through incodeWelcome rather than the internalConfig passed to the
     * constructor.
     */
    fun isUsSmartCaptureEnabled(): Boolean {
        return incodeWelcome.internalConfig.isVerifiedOnly
    }

    /**
     * PASSPORT gets the passport tutorial name; every other type uses the ID tutorial name.
     */
    private fun screenNameForTutorial(type: IdType) =
        if (type == IdType.PASSPORT) ScreenName.PASSPORT_CAPTURE_TUTORIAL else ScreenName.ID_CAPTURE_TUTORIAL

    private fun screenNameForCapture(type: IdType) =
        if (type == IdType.PASSPORT) ScreenName.PASSPORT_CAMERA_CAPTURE else ScreenName.FRONT_ID_CAMERA_CAPTURE

    // === STATE DATA ===
    data class IdCaptureState(
        val selectedDocument: IdType? = null,
        val idCaptureStep: IdCaptureStep = IdCaptureStep.DocumentSelection,
        val showFooter: Boolean = false,
        val digitalIdEnabled: Boolean = false,
        val pdfUri: Uri? = null,
        val uploadProgress: Float = 0f,
    )

    /**
     * The UI draws one screen for each step; UploadDigitalIdError keeps the validation exception
     * so that screen can show its details.
     */
    sealed interface IdCaptureStep {
        data class UploadPfd(val pdfUri: Uri): IdCaptureStep
        object DigitalIdReview : IdCaptureStep
        object DigitalIdProcessedSuccessfully : IdCaptureStep
        object PermissionOnboarding : IdCaptureStep
        object IdCaptureAgeVerificationTutorial : IdCaptureStep
        object IdCaptureTutorial : IdCaptureStep
        object IdBarcodeTutorial : IdCaptureStep
        object DigitalIdTutorial : IdCaptureStep
        data class UploadDigitalIdError(
            val idCaptureValidationException: IdCaptureValidationException,
            val country: LocalEntry? = null,
        ) : IdCaptureStep
        data class Capture(val selectedIdType: IdType) : IdCaptureStep

        object DocumentSelection : IdCaptureStep
    }
}
