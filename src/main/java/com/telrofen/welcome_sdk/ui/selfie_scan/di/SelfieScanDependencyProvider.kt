/*
 * Builds and wires the selfie-scan objects: a face analyzer config, a camera with a face analyzer,
 * a repository and a view model. The pieces are pulled from a Koin container. The caller
 * constructs the provider and then calls init once the preview view and lifecycle owner exist, and
 * reads the lateinit properties afterwards. The lazily computed preview params are shared by the
 * analyzer config, the analyzer image size and the view model.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.di

import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalyzer
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.commons.utils.EventUtilsWrapper
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import com.telrofen.welcome_sdk.ui.common.StreamingAndRecordingInitializer
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieAnalytics
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieGuidelineSpecs
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieScanRepository
import com.telrofen.welcome_sdk.ui.selfie_scan.state.CameraPreviewParams
import com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel.SelfieScanViewModel

import org.koin.core.Koin

/**
 * Every lateinit property below stays unset until init runs, and reading one earlier throws
 * UninitializedPropertyAccessException.
 */
internal class SelfieScanDependencyProvider(
    private val koin: Koin,
    val selfieScan: SelfieScan,
    val eventUtilsWrapper: EventUtilsWrapper
) {
    lateinit var selfieScanRepository: SelfieScanRepository
    lateinit var selfieScanViewModel: SelfieScanViewModel
    lateinit var cameraPreview: PreviewView
    lateinit var faceAnalyzerConfig: FaceAnalyzer.Config
    lateinit var incodeCamera: IncodeCamera<FaceAnalysisEvent>

    /**
     * Camera preview parameters derived from the app resources, computed once on first use
     * and shared by the dependencies created in [init].
     */
    val cameraPreviewParams: CameraPreviewParams by lazy {
        SelfieGuidelineSpecs.generateCameraPreviewParams(
            resources = koin.get(),
        )
    }

    /**
     * Each call rebuilds the config, camera, repository and view model, replacing whatever an
     * earlier call assigned. It returns this so a caller can chain straight to a property such as
     * selfieScanViewModel.
     */
    fun init(
        lifecycleOwner: LifecycleOwner,
        cameraPreview: PreviewView,
        faceSizeConstraint: FaceAnalyzer.FaceSizeConstraint,
        activityActionsHandler: ActivityActionsHandler? = null,
        streamingAndRecordingInitializer: StreamingAndRecordingInitializer? = null,
    ): SelfieScanDependencyProvider {
        this.cameraPreview = cameraPreview
        // Thresholds come from the internal config registered in Koin; koin.get throws if no
        // definition for that type exists.
        val config = koin.get<IncodeWelcome.InternalConfig>()

        // This assignment must come before the camera is built below, because createFaceAnalyzer
        // reads faceAnalyzerConfig. Swapping the two blocks would fail on the lateinit read.
        faceAnalyzerConfig = FaceAnalyzer.Config(
            strictBlurDetection = false,
            qualityThreshold = config.qualityThreshold,
            minFaceSizeDimension = SelfieGuidelineSpecs.getMinFaceSizeDimension(
                cameraPreview.context,
                cameraPreviewParams
            ),
            livenessThreshold = config.matchThreshold,
            faceSizeConstraintProvider = { faceSizeConstraint },
        )

        incodeCamera = IncodeCameraProvider
            .generateIncodeCameraForSelfieCaptureV2(
                context = koin.get(),
                lifecycleOwner = lifecycleOwner,
                cameraPreview = cameraPreview,
                faceAnalyzer = createFaceAnalyzer(),
                flipCamera = true,
            )

        val welcome = koin.get<IncodeWelcome>()

        // The repository uploads the selfie the view model takes (it logs no frames here).
        selfieScanRepository = SelfieScanRepository(
            selfieScan = selfieScan,
            incodeWelcome = welcome,
        )

        // The view model receives the same camera and preview params instance built above. The two
        // optional handlers stay null when the caller omits them.
        selfieScanViewModel = SelfieScanViewModel(
            analytics = SelfieAnalytics(
                eventUtilsWrapper = eventUtilsWrapper,
            ),
            selfieScanRepository = selfieScanRepository,
            incodeCamera = incodeCamera,
            cameraPreviewParams = cameraPreviewParams,
            streamingAndRecordingInitializer = streamingAndRecordingInitializer,
            activityActionsHandler = activityActionsHandler,
        )

        return this
    }

    /**
     * Takes each detection kit from the RecogManager in Koin and lets FaceAnalyzer.initOrNull
     * decide whether an analyzer is built. A null result is handed to the camera unchanged. Call
     * only after faceAnalyzerConfig is assigned.
     */
    private fun createFaceAnalyzer(): FaceAnalyzer? {
        val recogManager = koin.get<RecogManager>()
        return FaceAnalyzer.initOrNull(
            faceDetector = recogManager.selfieFaceDetectorKit,
            faceQuality = recogManager.selfieFaceQualityKit,
            recog = recogManager.recogKit,
            faceAttributesAnalyzer = recogManager.faceAttributesDetectorKit,
            facePAD = recogManager.facePadKit,
            config = faceAnalyzerConfig,
            imgSize = cameraPreviewParams.size.toInt(),
        )
    }
}
