/*
 * Runs an ID document scan with no UI of its own. The host supplies a camera preview, a lifecycle
 * owner and a listener, and the controller connects a document analyzer, a camera and an
 * IdCaptureViewModel. start must be called first. It resolves the repository, checks camera
 * permission, builds the camera and view model, sizes the guideline, and forwards each view model
 * state to the listener through NonUiIdScanStateAdapter. The other methods delegate to the view
 * model or repository that start stores, so they do nothing, or return null or false, before start
 * or after finishIdScan. cancel publishes a user-cancelled result on ResultBus in every state.
 */
package com.telrofen.welcome_sdk.ui.id_capture.non_ui

import androidx.annotation.Keep
import androidx.camera.view.PreviewView
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_sdk.ResultBus
import com.telrofen.welcome_sdk.commons.RepositoryHelper
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanCompleted
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.id_capture.CaptureGuidelineSpecs
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import py.KoinApp

@Keep
class NonUiIdScanController(
    private val koin: KoinApp,
    val idScan: IdScan,
) {
    // Updated by updateGuidelineSpecs and read lazily by the document analyzer
    private var documentSizeConstraint = DocumentAnalyzer.DocumentSizeConstraint()

    private var cameraPreview: PreviewView? = null

    private var viewModel: IdCaptureViewModel? = null
    private var idCaptureRepository: IdCaptureRepository? = null

    /**
     * With no view model, the front, back and passport flags read false, but isPrimaryIDScanning
     * reads true because null is not PASSPORT.
     */
    val isScanningFrontSide: Boolean
        get() = viewModel?.documentType == DocumentType.FRONT_ID
    val isScanningBackSide: Boolean
        get() = viewModel?.documentType == DocumentType.BACK_ID
    val isPrimaryIDScanning: Boolean
        get() = viewModel?.documentType != DocumentType.PASSPORT
    val isPassportScanning: Boolean
        get() = viewModel?.documentType == DocumentType.PASSPORT

    private var listener: NonUiIdScanListener? = null

    /**
     * Derives the document size constraint used to interpret the document detection,
     * from the guideline size relative to the camera preview
     * */
    fun updateGuidelineSpecs(guidelineRect: Rect) {
        // Before start assigns the view model, or after finishIdScan clears it, updates are
        // ignored and the previous constraint stays.
        val viewModel = viewModel ?: return
        // The factor compares the longer guideline side with the longer preview side. For example,
        // a 900 px guideline on a 1080x1920 preview gives 900 / 1920 ≈ 0.47.
        cameraPreview?.let { preview ->
            val rescaleFactor =
                maxOf(guidelineRect.width, guidelineRect.height) / maxOf(
                    preview.width,
                    preview.height
                )
            documentSizeConstraint = CaptureGuidelineSpecs.deriveDocumentSizeConstraint(
                viewModel.state.value.captureFrameSpec.vertical,
                rescaleFactor
            )
        }
    }

    fun start(
        cameraPreview: PreviewView,
        lifecycleOwner: LifecycleOwner,
        listener: NonUiIdScanListener,
    ) {
        // Without a guideline rect, start derives the guideline size from the ID type, the frame
        // orientation and the preview.
        start(cameraPreview, null, lifecycleOwner, listener)
    }

    fun start(
        cameraPreview: PreviewView,
        guidelineRect: Rect? = null,
        lifecycleOwner: LifecycleOwner,
        listener: NonUiIdScanListener,
    ) {
        this.cameraPreview = cameraPreview
        // A new repository is resolved on each start, with this idScan as its parameter.
        idCaptureRepository = koin.get<IdCaptureRepository> { parametersOf(idScan) }
        idCaptureRepository?.apply {
            // In test mode the listener gets a completion with no argument. Nothing else is set up
            // and the listener is not stored.
            if (shouldPublishDummyResultInTestMode()) {
                listener.onIdScanCompleted()
                return
            }
        }
        val hasCameraPermission = koin.get<RepositoryHelper>()
            .hasPermission(RepositoryHelper.Permission.Camera)
        if (!hasCameraPermission) {
            // A missing camera permission is reported through ResultBus, and the listener is told
            // the scan has completed. The listener is never stored.
            val exception = IncodeException.PermissionNotGranted.CameraPermissionNotGranted()
            ResultBus.publish(IdScanCompleted(ResultCode.ERROR, exception))
            listener.onIdScanCompleted(exception)
            return
        }
        // The listener is stored only once both early exits have been passed.
        this.listener = listener
        // The constraint is read lazily so that later guideline updates take effect
        val config = DocumentAnalyzer.Config(false, documentSizeConstraint = { documentSizeConstraint })
        val analyzer = koin.get<DocumentAnalyzer>() {
            parametersOf(config)
        }

        // The analyzer wrapper reads the preview size as a height-to-width pair at call time, so
        // later layout changes are picked up.
        val incodeCamera = IncodeCamera(
            context = cameraPreview.context.applicationContext,
            lifecycleOwner = lifecycleOwner,
            previewView = cameraPreview,
            frameAnalyzer = FrameAnalyzerWrapper(
                actualAnalyzer = analyzer,
                previewResolution = { cameraPreview.height to cameraPreview.width }
            ),
        )
        // A missing idType defaults to ID, the same default used for the guideline below.
        val idType = idScan.idType ?: IdScan.IdType.ID
        val viewModel = IdCaptureViewModel(
            idCaptureRepository = idCaptureRepository!!,
            incodeCamera = incodeCamera,
            idType = idType,
            null,
            idScan = idScan,
            idCaptureAnalytics = koin.get(),
            idCaptureFrameLogger = koin.get() { parametersOf(idScan, config) },
            accessibilityHelper = koin.get(),
            idAutoCaptureTimeoutHandler = koin.get { parametersOf(idScan, idCaptureRepository) },
            idCaptureExtensions = koin.get(),
        )
        this.viewModel = viewModel

        // An explicit rect takes precedence. This step must come after the view model is assigned,
        // because updateGuidelineSpecs returns early without one.
        val guidelineRect = guidelineRect
            ?: CaptureGuidelineSpecs.deriveCaptureGuidelineSize(
                idScan.idType ?: IdScan.IdType.ID,
                viewModel.state.value.captureFrameSpec.vertical,
                cameraPreview
            )
        updateGuidelineSpecs(guidelineRect)

        // The collection runs in the owner's lifecycle scope and stops with it. Each state is
        // adapted into listener callbacks.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                NonUiIdScanStateAdapter.adapt(state, listener, cameraPreview, viewModel)
            }
        }

        val captureFrameSpec = viewModel.state.value.captureFrameSpec
        // The initial attributes come from the current frame spec. The guideline size here is
        // derived from the document type even when the caller passed its own rect.
        listener.onIdAttributesChanged(
            captureFrameSpec.vertical,
            captureFrameSpec.documentType.toIdType(),
            CaptureGuidelineSpecs.deriveCaptureGuidelineSize(
                captureFrameSpec.documentType.toIdType(),
                captureFrameSpec.vertical,
                cameraPreview
            )
        )
        // The view model starts only after state collection is launched and the size constraint is
        // set.
        viewModel.start(lifecycleOwner.lifecycle)
    }

    /**
     * The continue click is handled before cleanup. Dropping the references then turns later calls
     * into no-ops, while documentSizeConstraint keeps its last value.
     */
    fun finishIdScan() {
        viewModel?.handleContinueClick()
        viewModel?.cleanup()
        viewModel = null
        idCaptureRepository = null
        listener = null
        cameraPreview = null
    }

    fun triggerManualFrameCapture() {
        viewModel?.onEvent(IdCaptureUiEvent.ManualCaptureClicked)
    }

    fun switchToManualCapture() {
        viewModel?.switchToManualCapture()
    }

    fun isManualCaptureMode(): Boolean = viewModel?.isManualCapture() ?: false

    fun retakePhoto() {
        viewModel?.onEvent(IdCaptureUiEvent.RetakeScanClicked)
    }

    fun startUpload() {
        viewModel?.startUpload()
    }
    /**
     * Both methods return null when no view model is held.
     */
    fun continueAnalyzing() = viewModel?.resolveNextActionAndContinueAnalyzing()
    fun pauseAnalyzing() = viewModel?.pauseAnalyzing()

    /**
     * Returns null before start or after finishIdScan.
     */
    fun uploadAttemptsRemaining() = idCaptureRepository?.uploadAttemptsRemaining

    /**
     * Only publishes the result. The camera and view model stay alive until finishIdScan is
     * called.
     */
    fun cancel() {
        ResultBus.publish(IdScanCompleted(ResultCode.USER_CANCELLED))
    }
}
