/*
 * Holds the factories, navigation manager, tracking logger and permission worker that
 * government-ID capture uses. Its method decides the state that follows a captured photo. The
 * photo is logged unless the flow is already in a torch delay. A first streamed or uploaded side
 * photo with a positive torch delay enters TorchDelayState. A known ID type that can or must be
 * processed goes to GovernmentIdRenderHelpers.pushNextRenderState. Otherwise a side page moves to
 * a ReviewState whose back target is a rebuilt ConnectedState.
 */
package app.actions

import android.content.Context
import app.camera2.CameraProperties
import app.camera2.CameraXController
import app.connection.CameraConfig
import app.connection.CaptureMethodMapper
import app.connection.CapturePage
import app.connection.CaptureUi
import app.connection.CapturedImage
import app.connection.ConnectionState
import app.connection.ContentLoader
import app.connection.GovIdAnalyzeWorker
import app.hint.GovIdHintWorker
import app.navigation.NavigationStateManager
import app.ui.lambdas.ConnectionStatus
import app.ui.lambdas.VideoCaptureModeResolver
import app.verification.inquiry.GovernmentIdRenderHelpers
import app.webrtc.WebRtcWorker
import com.jalrador.sdk2.camera.camera2.a_2
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.d_2
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdStateEventData
import workflow2.WorkflowContextAdapter

class GovIdCaptureRenderer(
    val applicationContext: Context,
    val governmentIdAnalyzeWorkerFactory: GovIdAnalyzeWorker.Factory,
    val governmentIdHintWorkerFactory: GovIdHintWorker.Factory,
    val webRtcWorkerFactory: WebRtcWorker.Factory,
    val cameraXControllerFactory: CameraXController.Factory,
    val camera2ControllerFactory: a_2.a_3,
    val navigationStateManager: NavigationStateManager,
    val trackingEventsLogger: TrackingEventsLogger,
    val permissionRequestWorker: d_2.a_2,
) {

    /**
     * The branches below are tried in order, and each one that changes state returns at once. A
     * non-side page that reaches the end leaves the state untouched.
     */
    fun handleCapturedPhoto(
        props: CaptureUi.GovernmentIdStepProps,
        connectionState: ConnectionState,
        stateHolder: WorkflowContextAdapter<ConnectionState>,
        videoFacing: CameraConfig,
        resolver: VideoCaptureModeResolver,
        cameraProperties: CameraProperties,
        requestBuilder: CapturedImage.ImageRequestBuilder,
    ) {
        // No captured-photo event is logged while in TorchDelayState. When currentSide returns
        // null, the event is logged with a null side.
        if (connectionState !is ConnectionState.TorchDelayState) {
            trackingEventsLogger.logGovernmentIdStateEvent(
                GovernmentIdStateEventData(
                    GovIdCaptureState.CAPTURED_PHOTO,
                    CaptureMethodMapper.toCaptureMethod(requestBuilder.captureMethod),
                    ContentLoader.currentSide(connectionState.currentPage)?.let { ContentLoader.toCaptureSide(it) },
                )
            )
        }

        // A missing torch delay counts as 0, which rules out the torch delay branch.
        val torchOnDelay = props.cameraTorchOnDelayMs ?: 0
        val sidePage = connectionState.currentPage as? CapturePage.SidePage
        // NoConfig yields a null idType, which rules out the processing branch below.
        val idType = when (videoFacing) {
            is CameraConfig.NoConfig -> null
            is CameraConfig.Config -> videoFacing.idType
        }
        val usesStreamOrUpload = resolver.usesStreamOrUpload(props)

        // Example: streaming or upload on, a 500 ms delay, no images yet and a side page give a
        // TorchDelayState holding 500 and the builder. A later call made while already in that
        // state skips this branch.
        if (connectionState !is ConnectionState.TorchDelayState &&
            usesStreamOrUpload && torchOnDelay > 0 && connectionState.images.isEmpty() && sidePage != null
        ) {
            stateHolder.updateState(
                ConnectionState.TorchDelayState(
                    sidePage,
                    connectionState.images,
                    connectionState.pages,
                    connectionState.pageIndex,
                    connectionState.backState,
                    connectionState.tag,
                    videoFacing,
                    cameraProperties,
                    torchOnDelay,
                    requestBuilder,
                    true,
                )
            )
            return
        }

        // manualOnly blocks processing here, but requireProcessing still forces it whenever an
        // idType exists.
        val canProcess = resolver.usesStreamOrUpload(props) && !props.captureOptions.manualOnly
        if (idType != null && (canProcess || props.requireProcessing)) {
            GovernmentIdRenderHelpers.pushNextRenderState(
                connectionState,
                stateHolder,
                props,
                requestBuilder,
                idType,
                resolver,
                cameraProperties,
                false,
            )
            return
        }

        // If the current page is not a SidePage, the method ends here without updating state.
        if (sidePage != null) {
            // This ConnectedState is not committed. It becomes the back state of the review, so
            // leaving review returns to a disconnected capture screen.
            val connectedState = ConnectionState.ConnectedState(
                currentPage = sidePage,
                images = connectionState.images,
                cameraConfig = videoFacing,
                buttonVisibility = ContentLoader.resolveButtonVisibility(props, sidePage.side),
                pages = connectionState.pages,
                pageIndex = connectionState.pageIndex,
                backState = connectionState.backState,
                connectionStatus = ConnectionStatus.Disconnected,
                supportedMediaTypes = props.imageMediaRequestOptions.acceptedMediaTypes,
                tag = connectionState.tag,
                onStateReceivedCallback = CaptureCallbackLambda(0, stateHolder, resolver),
            )
            // This repeats the cast used for sidePage on the same page.
            val reviewPage = connectionState.currentPage as? CapturePage.SidePage
            if (reviewPage != null) {
                // Images, pages, index and tag are re-read from the live holder state. If that
                // state is null, they fall back to empty lists, index 0 and a null tag.
                val images = stateHolder.getState()?.images.orEmpty()
                val pages = stateHolder.getState()?.pages.orEmpty()
                val pageIndex = stateHolder.getState()?.pageIndex ?: 0
                val tag = stateHolder.getState()?.tag
                stateHolder.updateState(
                    ConnectionState.ReviewState(
                        reviewPage,
                        images,
                        videoFacing,
                        requestBuilder,
                        pages,
                        pageIndex,
                        connectedState,
                        cameraProperties,
                        null,
                        false,
                        tag,
                    )
                )
                return
            }
        }
    }
}
