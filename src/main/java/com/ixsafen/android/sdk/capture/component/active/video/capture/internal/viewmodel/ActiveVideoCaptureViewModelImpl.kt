/*
 * Drives an active video capture screen by turning face detector results into alignment feedback
 * and view-state changes that control recording. Each detected face is mapped into preview
 * coordinates and checked against an oval. The result is filtered against the current view state,
 * which is held in a BehaviorSubject and read synchronously. Recording starts in startRecording
 * and runs a 100 ms tick timer. It ends when the head turn completes, the face leaves the frame,
 * onStop is called or the timer times out. initialize must be called before any results arrive,
 * and onDestroy disposes the subscriptions and releases the camera and detector.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import com.ixsafen.android.sdk.capture.component.active.video.capture.analytics.AvcAnalyticsCaptureStatus
import com.ixsafen.android.sdk.capture.component.active.video.capture.analytics.AvcAnalyticsEvent
import com.ixsafen.android.sdk.capture.component.active.video.capture.analytics.AvcAnalyticsFaceAlignment
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetector
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorResult
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.OvalRect
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

internal class ActiveVideoCaptureViewModelImpl(
    private val ovalRect: OvalRect,
    private val faceDetector: FaceDetector,
    private val cameraController: IxsafenCameraController,
    private val faceAlignmentTimer: FaceAlignmentTimer,
    private val headTurnGuidanceViewModel: HeadTurnGuidanceViewModel,
    private val toPreviewCoordinatesTransformer: ToPreviewCoordinatesTransformer,
    private val toFaceAlignmentMapper: ToFaceAlignmentMapper,
    private val analytics: IxsafenAnalytics,
    private val schedulersProvider: SchedulersProvider,
) : ActiveVideoCaptureViewModel {

    companion object {
        internal const val TIMER_PERIOD_MILLISECONDS = 100L
        internal const val MIN_RECORDING_TIME_MILLISECONDS = 1_500L
        /**
         * At 100 ms per tick, the timer stops at tick 200, because 200 * 100 equals 20_000.
         */
        internal const val MAX_RECORDING_TIME_MILLISECONDS = 20_000L
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * Kept apart from compositeDisposable so stopRecording can clear only the timer and leave the
     * face detector and head-turn subscriptions running; clear() also keeps it reusable for the
     * next recording.
     */
    private val recordingTimerDisposable = CompositeDisposable()

    /**
     * A BehaviorSubject is used so the filters and isRecording can read the current state
     * synchronously through value; it starts in FaceAlignment.
     */
    private val viewStateSubject: BehaviorSubject<ActiveVideoCaptureViewModel.ViewState> =
        BehaviorSubject.createDefault(ActiveVideoCaptureViewModel.ViewState.FaceAlignment)
    override val viewState: Observable<ActiveVideoCaptureViewModel.ViewState> = viewStateSubject.hide()

    private val faceAlignmentFeedbackSubject: PublishSubject<FaceAlignmentFeedback> = PublishSubject.create()
    /**
     * Feedback from this class and from the alignment timer is merged, and consecutive repeats are
     * dropped, so a MoveBack emitted on every frame reaches the UI once; the NoFaceDetected
     * analytics in doOnNext runs once per subscriber.
     */
    override val faceAlignmentFeedback: Observable<FaceAlignmentFeedback> = faceAlignmentFeedbackSubject
        .hide()
        .mergeWith(faceAlignmentTimer.feedbackObservable)
        .distinctUntilChanged()
        .observeOn(schedulersProvider.ui)
        .doOnNext { feedback ->
            when (feedback) {
                is ShowFeedback.NoFaceDetected ->
                    trackFaceAlignmentAnalyticsEvent(AvcAnalyticsFaceAlignment.NO_FACE_DETECTED)
                else -> Unit
            }
        }

    private val detectedFaceSubject: PublishSubject<FaceDetectorResult.FaceDetected> = PublishSubject.create()
    override val detectedFace: Observable<FaceDetectorResult.FaceDetected> = detectedFaceSubject.hide()

    /**
     * Milliseconds elapsed in the current recording, set from each timer tick and compared against
     * MIN_RECORDING_TIME_MILLISECONDS when the head turn completes.
     */
    private var recordingTime = 0L

    override fun initialize(previewRect: IxsafenRectF) {
        faceAlignmentTimer.start()
        observeFaceDetector(previewRect)
        observeHeadTurnCompleted()
        analytics.track(AvcAnalyticsEvent.FaceAlignment)
    }

    override fun isRecording(): Boolean {
        return viewStateSubject.value == ActiveVideoCaptureViewModel.ViewState.RecordingStarted
    }

    /**
     * Only compositeDisposable is disposed here; the recording timer is cleared only through
     * stopRecording.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        cameraController.onDestroy()
        faceDetector.close()
    }

    override fun onRecordingTimeoutAlertDialogDismissed() {
        onAlertDialogDismissed()
        analytics.track(AvcAnalyticsEvent.FaceCaptureErrorTimeoutRestartCapture)
    }

    override fun onRecordingTooShortAlertDialogDismissed() {
        onAlertDialogDismissed()
        analytics.track(AvcAnalyticsEvent.FaceCaptureErrorTooFastRestartCapture)
    }

    /**
     * A recording in progress is stopped and the state falls back to FaceAlignment, so the user
     * has to realign before recording again.
     */
    override fun onStop() {
        faceAlignmentTimer.cancel()
        if (isRecording()) {
            stopRecording()
            setViewState(ActiveVideoCaptureViewModel.ViewState.FaceAlignment)
        }
        cameraController.onStop()
    }

    internal fun setViewState(viewState: ActiveVideoCaptureViewModel.ViewState) {
        viewStateSubject.onNext(viewState)
    }

    override fun startRecording() {
        // The state is set before the camera starts, so frames arriving from then on already pass
        // through the recording filter.
        setViewState(ActiveVideoCaptureViewModel.ViewState.RecordingStarted)
        cameraController.startRecording()
        startRecordingTimer()
        trackCaptureStatusAnalyticsEvent(AvcAnalyticsCaptureStatus.CAPTURE_STARTED)
    }

    private fun observeFaceDetector(previewRect: IxsafenRectF) {
        // The oval is computed once from the preview size given to initialize.
        val ovalRectF = ovalRect.get(previewRect.width(), previewRect.height())

        compositeDisposable += faceDetector.resultObservable
            .ofType(FaceDetectorResult.FaceDetected::class.java)
            .map { getTransformedFaceDetected(it, previewRect) }
            .observeOn(schedulersProvider.ui)
            .doOnNext {
                // Every detected face is published here, before any filtering, so observers of
                // detectedFace still see faces while the alignment results are dropped.
                detectedFaceSubject.onNext(it)
                if (isRecording()) {
                    headTurnGuidanceViewModel.handleFaceRotation(it.faceAngle)
                }
            }
            .map { toFaceAlignmentMapper.map(ovalRectF, it.faceRect, it.faceAngle, isRecording()) }
            .filter {
                // After a terminal result (finished, timeout or too short), alignment is ignored
                // until a dialog dismissal resets the state to FaceAlignment.
                viewStateSubject.value != ActiveVideoCaptureViewModel.ViewState.RecordingFinished &&
                    viewStateSubject.value != ActiveVideoCaptureViewModel.ViewState.RecordingTimeout &&
                    viewStateSubject.value != ActiveVideoCaptureViewModel.ViewState.RecordingIsTooShort
            }
            .filter { isDelayingStartRecording().not() || isDelayingStartRecording() && it == FaceCenterIsNotInFrame }
            .filter { isRecording().not() || isRecording() && it == FaceCenterIsNotInFrame }
            .distinctUntilChanged()
            .subscribe(::handleFaceAlignment)
    }

    private fun observeHeadTurnCompleted() {
        compositeDisposable += headTurnGuidanceViewModel.viewState
            .filter { it.isCompleted() }
            .subscribe {
                // For example, a head turn completed at 1200 ms is below 1500, so the state
                // becomes RecordingIsTooShort; at 1500 ms or later it becomes RecordingFinished.
                stopRecording()

                if (recordingTime < MIN_RECORDING_TIME_MILLISECONDS) {
                    setViewState(ActiveVideoCaptureViewModel.ViewState.RecordingIsTooShort)
                    analytics.track(AvcAnalyticsEvent.FaceCaptureErrorTooFast)
                } else {
                    setViewState(ActiveVideoCaptureViewModel.ViewState.RecordingFinished)
                    trackCaptureStatusAnalyticsEvent(AvcAnalyticsCaptureStatus.CAPTURE_COMPLETED)
                }
            }
    }

    private fun startRecordingTimer() {
        // Completes once the maximum recording time has been reached
        recordingTimerDisposable += Observable.interval(TIMER_PERIOD_MILLISECONDS, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            .takeUntil { (it * TIMER_PERIOD_MILLISECONDS) == MAX_RECORDING_TIME_MILLISECONDS }
            .observeOn(schedulersProvider.ui)
            .doOnNext { recordingTime = it * TIMER_PERIOD_MILLISECONDS }
            .doOnComplete {
                // This runs only when the timer completes on its own; stopRecording clears the
                // subscription first, so a recording stopped early never reaches the timeout.
                stopRecording()

                setViewState(ActiveVideoCaptureViewModel.ViewState.RecordingTimeout)
                analytics.track(AvcAnalyticsEvent.FaceCaptureErrorTimeout)
            }.subscribe()
    }

    private fun emitFaceAlignmentFeedback(feedback: FaceAlignmentFeedback) = faceAlignmentFeedbackSubject.onNext(feedback)

    /**
     * Only faceRect is replaced, mapped from the detector's input rect into the preview rect; the
     * other fields, such as faceAngle, are copied unchanged.
     */
    private fun getTransformedFaceDetected(faceDetected: FaceDetectorResult.FaceDetected, previewRect: IxsafenRectF) =
        faceDetected.copy(
            faceRect = toPreviewCoordinatesTransformer.transform(faceDetected.inputRect, faceDetected.faceRect, previewRect)
        )

    private fun handleFaceAlignment(faceAlignment: FaceAlignment) {
        // The alignment timer is cancelled on every alignment change and restarted only when the
        // face leaves the frame.
        faceAlignmentTimer.cancel()

        when (faceAlignment) {
            // Losing the face during a recording stops it and resets the camera, and in every case
            // the state returns to FaceAlignment.
            FaceCenterIsNotInFrame -> {
                faceAlignmentTimer.start()
                if (isRecording()) {
                    stopRecording()
                    cameraController.reset()
                    trackCaptureStatusAnalyticsEvent(AvcAnalyticsCaptureStatus.FACE_LOST)
                }
                setViewState(ActiveVideoCaptureViewModel.ViewState.FaceAlignment)
            }
            FaceCenterIsInFrame.FaceIsTooBig -> {
                emitFaceAlignmentFeedback(ShowFeedback.MoveBack)
                trackFaceAlignmentAnalyticsEvent(AvcAnalyticsFaceAlignment.FACE_DETECTED)
            }
            FaceCenterIsInFrame.FaceIsTooSmall -> {
                emitFaceAlignmentFeedback(ShowFeedback.MoveCloser)
                trackFaceAlignmentAnalyticsEvent(AvcAnalyticsFaceAlignment.FACE_DETECTED)
            }
            FaceCenterIsInFrame.FaceIsAligned -> {
                emitFaceAlignmentFeedback(HideFeedback)
                // Once aligned, the next filter pass lets only a lost face through, until
                // startRecording switches the state.
                setViewState(ActiveVideoCaptureViewModel.ViewState.DelayStartRecording)
                trackFaceAlignmentAnalyticsEvent(AvcAnalyticsFaceAlignment.FACE_ALIGNED)
            }
        }
    }

    private fun isDelayingStartRecording() = viewStateSubject.value == ActiveVideoCaptureViewModel.ViewState.DelayStartRecording

    private fun onAlertDialogDismissed() {
        // The camera is reset before returning to FaceAlignment so a new capture starts fresh
        // after the error dialog.
        cameraController.reset()
        setViewState(ActiveVideoCaptureViewModel.ViewState.FaceAlignment)
    }

    private fun stopRecording() {
        // Clearing the timer prevents its doOnComplete timeout from firing after a recording has
        // already stopped.
        cameraController.stopRecording()
        recordingTimerDisposable.clear()
    }

    private fun trackCaptureStatusAnalyticsEvent(status: AvcAnalyticsCaptureStatus) {
        analytics.track(AvcAnalyticsEvent.FaceCaptureStatus(status.value))
    }

    private fun trackFaceAlignmentAnalyticsEvent(faceAlignment: AvcAnalyticsFaceAlignment) {
        analytics.track(AvcAnalyticsEvent.FaceAlignmentStatus(faceAlignment.value))
    }
}
