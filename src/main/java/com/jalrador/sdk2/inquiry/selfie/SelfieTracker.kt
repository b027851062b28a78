/*
 * Turns selfie-capture results and camera frame data into analytics events, sending page views to
 * an external event logger and to a tracking logger, and capture states, captured poses and pose
 * changes to the tracking logger only. Callers report each capture step as it happens. The tracker
 * keeps the last page and the last detected pose, so repeated page views and unchanged poses are
 * not logged again. Pose-change reporting stays off until poseDetectionActive is set to true.
 * Every pose is converted with SelfieCaptureHelper before it goes into an event.
 */
package com.jalrador.sdk2.inquiry.selfie

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureMethod
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureStateEventData
import com.jalrador.sdk2.inquiry.tracking.model.SelfiePoseDetectEventData
import com.jalrador.sdk2.inquiry.tracking.model.SelfiePoseEventData
import com.jalrador.sdk2.inquiry.tracking.model.SelfiePoseType
import events.ExternalEventLogger
import events.InquiryPage
import events.PageEvents
import pose.FrameInfo
import pose.Pose
import util.CollectionUtils
import java.util.Locale

internal class SelfieTracker(
    val externalLogger: ExternalEventLogger,
    val trackingLogger: TrackingEventsLogger
) {
    /**
     * Compared with != in logPageView, so a page equal to this one logs nothing; setting it back
     * to null lets the same page be logged again.
     */
    var lastPage: InquiryPage? = null
    /**
     * Changed only by logPoseDetected, and only when it reports a non-null pose that differs from
     * this one.
     */
    var lastPose: Pose? = null
    /**
     * While false, logPoseDetected ignores every frame and leaves lastPose unchanged.
     */
    var poseDetectionActive: Boolean = false

    fun logCountdownStarted(captureResult: SelfieCaptureResult.CountdownStarted) {
        trackingLogger.logSelfieCaptureStateEvent(
            SelfieCaptureStateEventData(
                state = SelfieCaptureState.COUNTDOWN_STARTED,
                source = "auto",
                pose = SelfieCaptureHelper.toSelfiePoseType(captureResult.pose)
            )
        )
    }

    fun logIdleState(captureResult: SelfieCaptureResult) {
        // Only Idle and WebRtcIdle produce an IDLE event; any other result is dropped without
        // logging.
        when (captureResult) {
            is SelfieCaptureResult.Idle -> {
                // This event has no source. Its pose is null when findPoseInfo finds nothing in
                // the pose info.
                trackingLogger.logSelfieCaptureStateEvent(
                    SelfieCaptureStateEventData(
                        state = SelfieCaptureState.IDLE,
                        pose = CollectionUtils.findPoseInfo(
                            captureResult.poseInfo
                        )?.pose?.let { SelfieCaptureHelper.toSelfiePoseType(it) }
                    )
                )
            }
            is SelfieCaptureResult.WebRtcIdle -> {
                trackingLogger.logSelfieCaptureStateEvent(
                    SelfieCaptureStateEventData(
                        state = SelfieCaptureState.IDLE,
                        source = "webrtc",
                        pose = captureResult.pose?.let { SelfieCaptureHelper.toSelfiePoseType(it) }
                    )
                )
            }
            else -> Unit
        }
    }

    fun logManualCapture(captureResult: SelfieCaptureResult.ManualCapture) {
        trackingLogger.logSelfieCaptureStateEvent(
            SelfieCaptureStateEventData(
                state = SelfieCaptureState.TAKING_PHOTO,
                source = "manual",
                pose = SelfieCaptureHelper.toSelfiePoseType(captureResult.pose)
            )
        )
    }

    fun logPageView(
        stepName: String,
        currentPage: InquiryPage
    ) {
        // Both loggers get the view, and only when the page changes. Calls with pages A, A, B log
        // twice: A once and B once.
        if (currentPage != lastPage) {
            lastPage = currentPage
            externalLogger.logEvent(
                PageEvents.PageViewed(
                    stepKey = stepName,
                    page = currentPage
                )
            )
            trackingLogger.logInquiryPageViewEvent(
                stepName = stepName,
                pageName = currentPage.toString()
            )
        }
    }

    /**
     * Logs the captured pose and the captured-photo state.
     *
     * @param shouldUseWebCaptureMethod when non-null, reported as the flash state instead of the
     * one derived from [result].
     */
    fun logPhotoCaptured(
        result: ErrorReason,
        selfie: SelfieCapture,
        shouldUseWebCaptureMethod: Boolean?
    ) {
        // A non-null flag is used as given. Otherwise the value is true only for a CaptureState
        // whose readiness is FlashOn or ReadyToCapture. With a null flag and readiness FlashOn it
        // is true; with a null flag and a result that is not a CaptureState it is false.
        val isInFlash =
            shouldUseWebCaptureMethod
                ?: (result is SelfieCaptureResult.CaptureState &&
                    (result.readiness == SelfieCaptureResult.CaptureReadiness.FlashOn ||
                        result.readiness == SelfieCaptureResult.CaptureReadiness.ReadyToCapture))

        // Two events go out in order: first the captured pose with its capture method, then the
        // CAPTURED_PHOTO state.
        trackingLogger.logSelfiePoseCaptureEvent(
            SelfiePoseEventData(
                pose = SelfieCaptureHelper.toSelfiePoseType(result.pose),
                method = when (selfie.captureMethod) {
                    SelfieCapture.CaptureMethod.AUTO -> SelfieCaptureMethod.AUTO
                    SelfieCapture.CaptureMethod.MANUAL -> SelfieCaptureMethod.MANUAL
                }
            )
        )

        trackingLogger.logSelfieCaptureStateEvent(
            SelfieCaptureStateEventData(
                state = SelfieCaptureState.CAPTURED_PHOTO,
                source = selfie.captureMethod.name.lowercase(Locale.ROOT),
                pose = SelfieCaptureHelper.toSelfiePoseType(result.pose),
                isInFlash = isInFlash
            )
        )
    }

    fun logTakingPhoto(
        result: SelfieCaptureResult.CaptureState,
        selfie: SelfieCapture
    ) {
        trackingLogger.logSelfieCaptureStateEvent(
            SelfieCaptureStateEventData(
                state = SelfieCaptureState.TAKING_PHOTO,
                source = selfie.captureMethod.name.lowercase(Locale.ROOT),
                pose = SelfieCaptureHelper.toSelfiePoseType(result.pose)
            )
        )
    }

    fun logPoseDetected(
        pose: Pose,
        selfieFrameInfo: FrameInfo
    ) {
        // The pose argument is reported as the starting pose, and the frame's detected pose as the
        // new one.
        if (poseDetectionActive) {
            val detectedPose = selfieFrameInfo.detectedPose
            // Only a newly detected, non-null pose is reported
            if (lastPose != detectedPose && detectedPose != null) {
                lastPose = detectedPose
                // The remaining fields come from the frame: detectionScore is sent as duration and
                // brightness as lighting.
                trackingLogger.logSelfiePoseDetect(
                    SelfiePoseDetectEventData(
                        from = SelfieCaptureHelper.toSelfiePoseType(pose),
                        to = SelfieCaptureHelper.toSelfiePoseType(detectedPose),
                        duration = selfieFrameInfo.detectionScore,
                        sharpness = selfieFrameInfo.sharpness,
                        lighting = selfieFrameInfo.brightness
                    )
                )
            }
        }
    }
}
