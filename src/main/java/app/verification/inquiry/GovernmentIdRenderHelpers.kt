/*
 * Computes the government ID step's next ConnectionState from the current one and writes it back
 * through the workflow context. The central transition advances to the next capture part, or after
 * the last part to a finalizing, captured or submit state picked by the video capture method;
 * continue clicks and finished video captures lead into it. Back navigation restores a stored back
 * state, and permission checks rewrite the connected state or fall back to a session update.
 * States built by the central transition record a back state, so stepping back walks that chain.
 */
package app.verification.inquiry

import Bw.C_2
import Bw.s_2
import actions.CaptureAction
import android.content.Context
import app.camera2.CameraProperties
import capturemethod.VideoCaptureMethod
import inquiry.actions.SelfieAndClassifyHandler
import com.jalrador.sdk2.inquiry.governmentid.network.AutoClassifyWorker
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureButtonType
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdButtonEventData
import app.connection.CameraConfig
import app.connection.CaptureUi
import app.connection.ClassifyMode
import app.connection.ClassifyResult
import app.connection.ComponentStyles
import app.connection.ConnectionState
import app.connection.ContentLoader
import connection.IdClassOption
import app.connection.ImageRequest
import app.connection.StepConfig
import devices.ActivityResolver
import permissions.LocationPermissionSource
import permissions.PermissionChecker
import uploads.UploadRequest
import app.ui.lambdas.ConnectionStatus
import app.ui.lambdas.VideoCaptureModeResolver
import workflow2.WorkflowContextAdapter

/**
 * Only the Preselected classify mode yields a ChosenIdState, which starts from fresh
 * CameraProperties; any other mode yields a ResultState carrying the classify result and the
 * classified state's camera properties. With exactly one ID class option, the class name comes
 * from C_2.O's result, and the config key is set only when that result has exactly one config;
 * zero or several options leave both null.
 */
fun buildRenderState(
    props: CaptureUi.GovernmentIdStepProps,
    classified: ConnectionState.ClassifiedState,
    stepConfig: List<StepConfig>,
    imageRequests: ArrayList<IdClassOption>,
    classifyResult: ClassifyResult?,
    networkRequests: ConnectionState?,
): ConnectionState {
    return if (props.classifyMode == ClassifyMode.Preselected) {
        val idClassName: String?
        val idConfigKey: String?
        if (imageRequests.size == 1) {
            val image = C_2.O(imageRequests)
            idConfigKey = if (image.configs.size == 1) C_2.O(image.configs).key else null
            idClassName = image.name
        } else {
            idClassName = null
            idConfigKey = null
        }
        ConnectionState.ChosenIdState(
            classified.idSelection(),
            classified.captures(),
            classified.parts(),
            classified.partIndex(),
            networkRequests,
            classified.sessionKey(),
            stepConfig,
            CameraProperties(),
            imageRequests,
            idClassName,
            idConfigKey,
        )
    } else {
        ConnectionState.ResultState(
            classified.idSelection(),
            classified.captures(),
            classified.parts(),
            classified.partIndex(),
            networkRequests,
            classified.sessionKey(),
            stepConfig,
            classified.cameraProperties(),
            imageRequests,
            classifyResult,
        )
    }
}

/**
 * Gives the back state a new state should store: the current state when keepCurrent is true,
 * otherwise the current state's own back state, which skips the current state on the way back.
 * Null when no state is set.
 */
fun WorkflowContextAdapter<ConnectionState>.resolveRenderState(
    keepCurrent: Boolean,
): ConnectionState? {
    return when {
        keepCurrent -> getState()
        else -> getState()?.backState()
    }
}

/**
 * Stops video capture first in every case, then returns to the current state's back state flagged
 * as navigating back. With no back state the step is left instead: ActionTrigger when the props
 * allow a back step, otherwise Canceled.
 */
fun WorkflowContextAdapter<ConnectionState>.reuseRenderState(
    props: CaptureUi.GovernmentIdStepProps,
    videoCaptureHelper: VideoCaptureModeResolver?,
    onOutput: (CaptureUi.CaptureUiEvents) -> Unit,
) {
    val state = getState()?.backState()
    videoCaptureHelper?.stopCapture()
    if (state == null) {
        if (props.backStepEnabled) {
            onOutput(CaptureUi.CaptureUiEvents.ActionTrigger)
        } else {
            onOutput(CaptureUi.CaptureUiEvents.Canceled)
        }
    } else {
        state.navigatingBack = true
        updateState(state)
    }
}

/**
 * Camera is always requested, and audio only for streamed capture when canRecordAudio allows it.
 * With nothing missing the state is left as is. In a ConnectedState, missing permissions become
 * denied flags on a copy; any other state gets onLeave before being replaced by a SessionUpdate
 * with the same session key.
 */
fun updateRequiredPermissions(
    context: Context,
    renderContext: WorkflowContextAdapter<ConnectionState>,
    renderProps: CaptureUi.GovernmentIdStepProps,
    isStream: Boolean,
) {
    val cameraPermission = LocationPermissionSource.Camera
    val requstedPermissions = s_2.j(cameraPermission)
    if (isStream && ActivityResolver.canRecordAudio(context)) {
        requstedPermissions.add(LocationPermissionSource.RecordAudio)
    }
    // Only the permissions that are still missing are returned.
    val resultList = PermissionChecker.missingPermissions(context, requstedPermissions)
    if (resultList.isNotEmpty()) {
        val state = renderContext.getState()
        if (state is ConnectionState.ConnectedState) {
            renderContext.updateState(
                state.copy(
                    cameraPermissionDenied = resultList.contains(cameraPermission),
                    audioPermissionDenied = resultList.contains(LocationPermissionSource.RecordAudio),
                ),
            )
            return
        }
        if (state != null) {
            state.onLeave()
            renderContext.updateState(ConnectionState.SessionUpdate(state.sessionKey()))
        }
    }
}

/**
 * Advances to the state for the next part, adding the captured image, if any, to the latest
 * state's captures through C_2.g0. Parts, index and session key default to those of renderState.
 */
fun pushNextRenderState(
    renderState: ConnectionState,
    workflowContext: WorkflowContextAdapter<ConnectionState>,
    renderProps: CaptureUi.GovernmentIdStepProps,
    capturedImage: ImageRequest?,
    id: ComponentStyles,
    videoCaptureHelper: VideoCaptureModeResolver,
    cameraProperties: CameraProperties,
    keepCurrent: Boolean = true,
    parts: List<StepConfig> = renderState.parts(),
    stepIndex: Int = renderState.partIndex(),
    networkRequests: String? = null,
    sessionKey: String? = renderState.sessionKey(),
) {
    val captureType = videoCaptureHelper.resolveCaptureType(renderProps)
    val latestState = workflowContext.getState()
    // Skips the transition when the workflow state is missing or of a different class than
    // renderState, so a state computed from a stale rendering is not applied.
    if (latestState == null || latestState::class != renderState::class) {
        return
    }
    val imageRequestList =
        if (capturedImage != null) {
            C_2.g0(capturedImage, latestState.captures())
        } else {
            latestState.captures()
        }
    // The index grows by one unless it already equals the part count; with 3 parts, index 1
    // becomes 2 while index 3 stays 3. A null lookup result is handled as the end of the parts.
    val nextStepIndex = if (stepIndex != parts.size) stepIndex + 1 else stepIndex
    val nextState =
        when (val nextStep = C_2.R(nextStepIndex, parts)) {
            is StepConfig.CapturePart -> {
                // A capture part shows the ID class options first when there is more than one ID
                // class and the resolver reports no stream or upload use; otherwise it goes
                // straight to the connected camera state with the guide for that part's side.
                if (renderProps.idClasses.size > 1 && !videoCaptureHelper.usesStreamOrUpload(renderProps)) {
                    ConnectionState.CaptureOptionsState(
                        nextStep,
                        imageRequestList,
                        parts,
                        nextStepIndex,
                        sessionKey,
                        CameraConfig.Resolved(id),
                        workflowContext.resolveRenderState(keepCurrent),
                    )
                } else {
                    ConnectionState.ConnectedState(
                        nextStep,
                        imageRequestList,
                        CameraConfig.Resolved(id),
                        ContentLoader.guideFor(renderProps, nextStep.side),
                        parts,
                        nextStepIndex,
                        workflowContext.resolveRenderState(keepCurrent),
                        if (videoCaptureHelper.isCaptureConnected()) {
                            ConnectionStatus.Connected
                        } else {
                            ConnectionStatus.Disconnected
                        },
                        renderProps.captureSettings.label,
                        sessionKey = sessionKey,
                        onCaptureEvent = CaptureAction(13, workflowContext, videoCaptureHelper),
                    )
                }
            }

            null -> {
                // After the last part, stream capture moves to finalizing and upload capture to
                // the captured state, each only when the workflow is not already in that state or
                // ready; every other case, including a repeat of either, goes to submit.
                if (captureType == VideoCaptureMethod.Stream &&
                    latestState !is ConnectionState.FinalizingState &&
                    latestState !is ConnectionState.ReadyState
                ) {
                    ConnectionState.FinalizingState(
                        C_2.X(parts),
                        imageRequestList,
                        parts,
                        nextStepIndex,
                        workflowContext.resolveRenderState(keepCurrent),
                        sessionKey,
                        id,
                        cameraProperties,
                    )
                } else if (captureType == VideoCaptureMethod.Upload &&
                    latestState !is ConnectionState.CapturedState &&
                    latestState !is ConnectionState.ReadyState
                ) {
                    ConnectionState.CapturedState(
                        id,
                        imageRequestList,
                        C_2.X(parts),
                        parts,
                        nextStepIndex,
                        workflowContext.resolveRenderState(keepCurrent),
                        sessionKey,
                        UploadRequest(
                            renderProps.uploadFieldKey,
                            renderProps.uploadFileKey,
                            imageRequestList,
                        ),
                        3000L,
                        false,
                    )
                } else {
                    ConnectionState.SubmitState(
                        id,
                        imageRequestList,
                        parts,
                        nextStepIndex,
                        workflowContext.resolveRenderState(keepCurrent),
                        sessionKey,
                        UploadRequest(
                            renderProps.uploadFieldKey,
                            renderProps.uploadFileKey,
                            imageRequestList,
                        ),
                        networkRequests,
                        cameraProperties,
                    )
                }
            }
        }
    workflowContext.updateState(nextState)
}

/**
 * Logs the click, then branches on the continue action. An unresolved config only marks continue
 * as pressed on a freshly read state, and only if that state is still classified, so the step
 * stays in place. A resolved config advances with the render state's government ID and the
 * resolved config, keeping the current state as back state.
 */
fun onContinueClicked(
    renderProps: CaptureUi.GovernmentIdStepProps,
    renderState: ConnectionState.ClassifiedState,
    context: WorkflowContextAdapter<ConnectionState>,
    videoCaptureHelper: VideoCaptureModeResolver,
    trackingEventsLogger: TrackingEventsLogger,
) {
    trackingEventsLogger.logGovernmentIdButtonClickEvent(
        GovernmentIdButtonEventData(GovIdCaptureButtonType.CONTINUE),
    )
    when (val continueAction = renderState.continueAction()) {
        is CameraConfig.Unresolved -> {
            (context.getState() as? ConnectionState.ClassifiedState)?.let {
                context.updateState(it.withContinuePressed(true))
            }
        }

        is CameraConfig.Resolved -> {
            pushNextRenderState(
                renderState,
                context,
                renderProps,
                renderState.governmentId(),
                continueAction.idConfig,
                videoCaptureHelper,
                renderState.cameraProperties(),
            )
        }
    }
}

/**
 * Runs an auto-classify worker built from the props' session token, inquiry, step, component,
 * timeout and enable flag plus the render state's government ID. The worker's result is handled by
 * a SelfieAndClassifyHandler holding the same context, output callback, props, state and resolver.
 * The supplementary data uses its default constructor.
 */
fun startAutoClassify(
    renderProps: CaptureUi.GovernmentIdStepProps,
    renderState: ConnectionState.ClassifiedState,
    context: WorkflowContextAdapter<ConnectionState>,
    videoCaptureHelper: VideoCaptureModeResolver,
    autoClassifyWorkerFactory: AutoClassifyWorker.Factory,
    onOutput: ((CaptureUi.CaptureUiEvents) -> Unit)?,
) {
    val governmentId = renderState.governmentId()
    val supplementaryData = AutoClassifyWorker.SupplementaryData()
    val classificationEnabled = renderProps.autoClassificationConfig.enabled
    val fromComponent = renderProps.fromComponent
    val autoClassifyTimeout = renderProps.autoClassifyTimeout
    context.runWorker(
        autoClassifyWorkerFactory.create(
            renderProps.sessionToken,
            renderProps.inquiryId,
            renderProps.fromStep,
            fromComponent,
            governmentId,
            supplementaryData,
            autoClassifyTimeout,
            classificationEnabled,
        ),
        SelfieAndClassifyHandler(
            context,
            onOutput,
            renderProps,
            renderState,
            videoCaptureHelper,
        ),
    )
}
