/*
 * Runs the active video capture screen. Its dependencies come from a component owned by the parent
 * fragment. It sizes the camera preview surface and hands that surface to the camera controller.
 * It then subscribes to the view model's view-state and face-alignment streams, turning each
 * emission into visibility changes, feedback text, dialogs or calls on the parent flow controller.
 * Injection happens in onAttach, so the injected fields are set before onViewCreated uses them,
 * and recording starts through a one-second timer that stop or a return to face alignment cancels.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.activeVideoCaptureFragment.ActiveVideoCaptureFragmentComponent
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorResult
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SurfaceSizeProvider
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ActiveVideoCaptureViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.FaceAlignmentFeedback
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HideFeedback
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ShowFeedback
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.TimeOut
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCFlowController
import com.ixsafen.android.sdk.capture.databinding.IxsafenFragmentActiveVideoCaptureBinding
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Must be hosted as a child of a fragment that implements AVCFlowController, because both the
 * dependency component and navigation are taken from that parent.
 */
internal class ActiveVideoCaptureFragment : Fragment(R.layout.ixsafen_fragment_active_video_capture) {

    /**
     * The cast runs on first access and fails with an exception if there is no parent fragment or
     * it is of another type.
     */
    private val avcFlowController: AVCFlowController by lazy { parentFragment as AVCFlowController }
    /**
     * Holds the view-state and feedback subscriptions for the fragment's whole life; it is cleared
     * only in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Kept apart from compositeDisposable so that onStop and the FaceAlignment state can cancel
     * just the pending start timer without dropping the view-state subscriptions.
     */
    private val delayStartRecordingDisposable = CompositeDisposable()

    private var _binding: IxsafenFragmentActiveVideoCaptureBinding? = null
    /**
     * Valid only after onViewCreated has bound the view; reading it earlier throws.
     */
    private val binding get() = _binding!!

    /**
     * Built lazily from the parent's component; the first access is the inject call in onAttach,
     * so the parent must already be attached.
     */
    private val activeVideoCaptureFragmentComponent by lazy {
        avcFlowController.avcComponent
            .activeVideoCaptureFragmentComponentFactory()
            .create()
    }

    @Inject
    lateinit var analytics: IxsafenAnalytics

    @Inject
    lateinit var viewModel: ActiveVideoCaptureViewModel

    @Inject
    lateinit var headTurnGuidanceViewModel: HeadTurnGuidanceViewModel

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var cameraController: IxsafenCameraController

    @Inject
    lateinit var surfaceSizeProvider: SurfaceSizeProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills every @Inject field here, before any view callback reads them.
        activeVideoCaptureFragmentComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The view model is told first, then the stream subscriptions are disposed.
        viewModel.onDestroy()
        compositeDisposable.clear()
    }

    override fun onStop() {
        super.onStop()

        // Cancels a start-recording timer that is still waiting, so recording cannot begin while
        // the screen is stopped.
        delayStartRecordingDisposable.clear()
        viewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order below matters: the toolbar, preview surface and view model are set up before
        // the head-turn view is given its view model and before the streams are observed.
        _binding = IxsafenFragmentActiveVideoCaptureBinding.bind(view)

        setupToolbar()
        setupPreviewSurface()
        initViewModel()

        binding.headTurnGuidanceView.initialize(headTurnGuidanceViewModel)

        observeViewState()
        observeFaceAlignmentFeedback()
        observeDetectedFace()
    }

    private fun observeDetectedFace() {
    }

    private fun onFaceDetected(detectedFace: FaceDetectorResult.FaceDetected) {
        if (!viewModel.isRecording) {
            binding.faceRectDebuggingView.apply {
                post {
                    drawRects(listOf(detectedFace.faceRect))
                }
            }
        }
    }

    private fun initViewModel() {
        val previewContainer = binding.previewContainer
        // Posting defers the measurement until after layout, so the width and height are the
        // container's real size rather than zero. For example, a 1080 by 1920 container yields the
        // rect (0, 0, 1080, 1920).
        previewContainer.post {
            val containerRect = IxsafenRectF(
                left = 0f,
                top = 0f,
                right = previewContainer.getWidth().toFloat(),
                bottom = previewContainer.getHeight().toFloat()
            )

            viewModel.initialize(containerRect)
        }
    }

    private fun setupToolbar() {
        // Hides whatever action bar the activity had, then installs this screen's toolbar with an
        // empty title.
        val activity = requireActivity() as AppCompatActivity
        activity.supportActionBar?.hide()
        activity.setSupportActionBar(binding.avcCaptureToolbar)
        activity.supportActionBar?.title = ""
    }

    private fun setupPreviewSurface() {
        // The preview is sized by the provider. When the setup callback fires, camera
        // initialization is posted to the surface view's queue, so it runs after the callback
        // returns and uses the view's current surface.
        binding.previewSurfaceView.setup(size = surfaceSizeProvider.getPreviewSize()) {
            binding.previewSurfaceView.post {
                cameraController.initialize(binding.previewSurfaceView.holder.surface)
            }
        }
    }

    private fun observeViewState() {
        compositeDisposable += viewModel.viewState.subscribe(
            ::renderViewState
        )
    }

    private fun observeFaceAlignmentFeedback() {
        compositeDisposable += viewModel.faceAlignmentFeedback.subscribe(
            ::handleFaceAlignmentFeedback
        )
    }

    private fun renderViewState(viewState: ActiveVideoCaptureViewModel.ViewState) {
        // Each state sets the full visibility of the views it affects, so states can arrive in any
        // order.
        when (viewState) {

            ActiveVideoCaptureViewModel.ViewState.FaceAlignment -> {
                binding.faceAlignmentView.visibility = View.VISIBLE
                binding.faceRectDebuggingView.visibility = View.VISIBLE
                binding.headTurnGuidanceView.visibility = View.GONE
                binding.headTurnGuidanceView.reset()
                binding.headTurnCompletedView.visibility = View.GONE

                // If alignment is lost during the delay, clearing here stops the timer before
                // startRecording is called.
                delayStartRecordingDisposable.clear()
            }
            ActiveVideoCaptureViewModel.ViewState.DelayStartRecording -> {
                delayStartRecording()
            }
            ActiveVideoCaptureViewModel.ViewState.RecordingStarted -> {
                binding.faceAlignmentView.visibility = View.GONE
                binding.faceRectDebuggingView.visibility = View.GONE
                binding.headTurnGuidanceView.visibility = View.VISIBLE
                binding.headTurnGuidanceView.onViewDisplayed()
            }
            ActiveVideoCaptureViewModel.ViewState.RecordingFinished -> {
                binding.headTurnGuidanceView.visibility = View.GONE
                binding.headTurnCompletedView.visibility = View.VISIBLE
                // Hands the controller's video file path to the parent, which shows the
                // confirmation step.
                avcFlowController.showConfirmation(cameraController.videoFilePath)
            }
            ActiveVideoCaptureViewModel.ViewState.RecordingTimeout -> {
                // The view model is notified only after the user taps the dialog button.
                showRecordingTimeoutDialog {
                    viewModel.onRecordingTimeoutAlertDialogDismissed()
                }
            }
            ActiveVideoCaptureViewModel.ViewState.RecordingIsTooShort -> {
                showRecordingIsTooShortDialog {
                    viewModel.onRecordingTooShortAlertDialogDismissed()
                }
            }
        }
    }

    private fun delayStartRecording() {
        // Waits on the timer scheduler, then switches to the UI scheduler before calling
        // startRecording. Because the subscription is added to delayStartRecordingDisposable, it
        // can be cancelled until it fires.
        delayStartRecordingDisposable += Observable.timer(
            START_RECORDING_DELAY_MILLISECONDS, TimeUnit.MILLISECONDS, schedulersProvider.timer
        )
            .observeOn(schedulersProvider.ui)
            .subscribe { viewModel.startRecording() }
    }

    private fun handleFaceAlignmentFeedback(feedback: FaceAlignmentFeedback) {
        // The three ShowFeedback cases pick a label text, HideFeedback removes the label, and
        // TimeOut leaves the screen through the parent controller.
        when (feedback) {
            ShowFeedback.MoveBack -> {
                showFeedback(R.string.ixsafen_avc_feedback_move_back)
            }
            ShowFeedback.MoveCloser -> {
                showFeedback(R.string.ixsafen_avc_feedback_move_closer)
            }
            ShowFeedback.NoFaceDetected -> {
                showFeedback(R.string.ixsafen_avc_feedback_no_face_detected)
            }
            HideFeedback -> {
                hideFeedback()
            }
            TimeOut -> {
                avcFlowController.showTimeout()
            }
        }
    }

    private fun showFeedback(@StringRes resId: Int) {
        binding.feedbackLabelView.visibility = View.VISIBLE
        // Resolves the string from the label's own context, so it does not depend on the fragment
        // being attached.
        binding.feedbackLabelView.text = binding.feedbackLabelView.context.getString(resId)
    }

    private fun hideFeedback() {
        binding.feedbackLabelView.visibility = View.GONE
    }

    private fun showRecordingTimeoutDialog(onPositiveTapped: () -> Unit) =
        showAlertDialog(
            R.string.ixsafen_avc_recording_timeout_dialog_title,
            R.string.ixsafen_avc_recording_timeout_dialog_body,
            R.string.ixsafen_avc_recording_timeout_dialog_button,
            onPositiveTapped
        )

    private fun showRecordingIsTooShortDialog(onPositiveTapped: () -> Unit) =
        showAlertDialog(
            R.string.ixsafen_avc_recording_too_short_dialog_title,
            R.string.ixsafen_avc_recording_too_short_dialog_body,
            R.string.ixsafen_avc_recording_too_short_dialog_button,
            onPositiveTapped
        )

    /**
     * The dialog is not cancelable, so back presses and outside taps are ignored. Only the
     * positive button closes it, which guarantees that onPositiveTapped runs.
     */
    private fun showAlertDialog(
        @StringRes title: Int,
        @StringRes body: Int,
        @StringRes button: Int,
        onPositiveTapped: () -> Unit
    ) =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(body)
            .setPositiveButton(button) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed first, so the callback runs with the dialog already
                // gone.
                onPositiveTapped.invoke()
            }
            .setCancelable(false)
            .create()
            .show()

    companion object {
        // The delay, in milliseconds, between a DelayStartRecording state and the startRecording
        // call.
        const val START_RECORDING_DELAY_MILLISECONDS = 1_000L

        // Takes no arguments because everything the fragment needs comes from the parent's
        // component.
        fun createInstance(): ActiveVideoCaptureFragment {
            return ActiveVideoCaptureFragment()
        }
    }

}
