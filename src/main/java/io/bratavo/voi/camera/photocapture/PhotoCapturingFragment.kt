/*
 * Hosts a camera screen that captures either a helmet selfie or a parking photo. onCreate copies
 * optional arguments into the view model's state through scope.update. onCreateView then picks the
 * capture mode and layout from the required "ui_mode" argument, and onViewCreated sets up the
 * CameraView, watches view model UI events and handles back presses. The cameraView property is
 * found again on every read from the current view's binding, using the mode held in the view model
 * state, so it needs both a created view and a set mode.
 */
package io.bratavo.voi.camera.photocapture

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import base.BaseFragment
import base.PhotoCameraListener
import c10.h0
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import io.bratavo.voi.camera.photocapture.ui.PhotoCaptureFragment
import io.bratavo.voi.databinding.FragmentHelmetSelfieBinding
import io.bratavo.voi.databinding.FragmentParkingPhotoBinding
import parking.ParkingMode
import parkingphoto.ParkingPhotoFlowType
import state.update
import util.isTruthy
import vehicle.VehicleType
import java.net.URL

class PhotoCapturingFragment : BaseFragment() {

    /**
     * Resolved through getPreviewViews on each access. Reading it before the view exists, or while
     * the state has no mode, throws.
     */
    val cameraView: CameraView
        get() = getPreviewViews().first

    val viewModel: PhotoCapturingViewModel by viewModels()

    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: h0

    /**
     * These references to the generated inflate methods let onCreateView inflate either binding
     * the same way, with attachToParent false.
     */
    private val helmetSelfieInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHelmetSelfieBinding =
        FragmentHelmetSelfieBinding::inflate

    private val parkingPhotoInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentParkingPhotoBinding =
        FragmentParkingPhotoBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject arguments

        arguments?.takeIf { it.containsKey("allow_skip") }?.let {
            val allowSkip = it.getBoolean("allow_skip", true)
            viewModel.scope.update { setAllowSkip(allowSkip) }
        }
        // Every argument below is optional. A missing key or a value of another type is silently
        // skipped, and that setter is never called.
        arguments?.getSerializable("upload_url")?.let {
            (it as? URL)?.let { uploadUrl ->
                viewModel.scope.update { setUploadUrl(uploadUrl) }
            }
        }
        arguments?.getString("capturing_session_id")?.let { sessionId ->
            viewModel.scope.update { setCapturingSessionId(sessionId) }
        }
        arguments?.getString("ride_session_id")?.let { sessionId ->
            viewModel.scope.update { setRideSessionId(sessionId) }
        }
        arguments?.getString("vehicle_short_name")?.let { vehicleShortName ->
            viewModel.scope.update { setVehicleShortName(vehicleShortName) }
        }
        arguments?.getSerializable("vehicle_type")?.let {
            (it as? VehicleType)?.let { vehicleType ->
                viewModel.scope.update { setVehicleType(vehicleType) }
            }
        }
        arguments?.getSerializable("parking_photo_flow_type")?.let {
            (it as? ParkingPhotoFlowType)?.let { parkingFlowType ->
                viewModel.scope.update { setParkingPhotoFlowType(parkingFlowType) }
            }
        }
        // Cast to String, so a URL object passed under this key would be dropped, unlike
        // "upload_url" above.
        arguments?.getSerializable("parking_photo_flow_realtime_upload_url")?.let {
            (it as? String)?.let { uploadUrl ->
                viewModel.scope.update { setParkingPhotoRealtimeUploadUrl(uploadUrl) }
            }
        }
        arguments?.getSerializable("parking_photo_flow_realtime_photo_ref")?.let {
            (it as? String)?.let { photoRef ->
                viewModel.scope.update { setParkingPhotoRealtimePhotoRef(photoRef) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing "ui_mode", or one of another type, throws here and fails view creation.
        val uiMode = arguments?.getSerializable("ui_mode") as? PhotoCaptureFragment.CaptureType
            ?: throw IllegalArgumentException("Caller must pass ui_mode argument to specify the usage context of CameraViewFragment")

        val binding = when (uiMode) {
            PhotoCaptureFragment.CaptureType.HELMET_SELFIE -> {
                // The mode is set before inflating. Selfies pass no parking mode.
                viewModel.setCaptureMode(PhotoCapturingViewModel.Mode.SELFIE, null)
                helmetSelfieInflater(inflater, container, false)
            }
            PhotoCaptureFragment.CaptureType.PARKING_PHOTO -> {
                viewModel.setCaptureMode(
                    PhotoCapturingViewModel.Mode.PARKING,
                    arguments?.getSerializable("parking_mode") as? ParkingMode,
                )
                parkingPhotoInflater(inflater, container, false)
            }
        }

        return binding.apply {
            // Tying bindings to the view lifecycle stops LiveData-driven updates once the view is
            // destroyed, even while the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            // Binding variable id of the view model
            setVariable(28, this@PhotoCapturingFragment.viewModel)
        }.root
    }

    /**
     * If needed, always call [cameraView] only after this point to be sure the object is initialised properly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Below API 26 the preview is forced to the TEXTURE implementation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O /* 26 */) {
            cameraView.preview = Preview.TEXTURE
        }
        // The camera now opens and closes with the view lifecycle, so no manual open or close is
        // needed.
        cameraView.setLifecycleOwner(viewLifecycleOwner)

        // Set basic camera input handlers
        cameraView.mapGesture(
            Gesture.TAP,
            GestureAction.AUTO_FOCUS,
        )
        // The listener is given this fragment itself.
        cameraView.addCameraListener(PhotoCameraListener(this))

        // Set listeners
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            handleViewModelEvent(event)
        }

        // Registered against viewLifecycleOwner, so it is removed with the view. Because it is
        // created enabled, it consumes every back press, including those where exiting is not
        // allowed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    with(viewModel) {
                        // Otherwise the press is swallowed and nothing happens.
                        if (state.value?.canBeExited.isTruthy()) {
                            scope.update { dismissCapture() }
                            // Set directly after dismissCapture, so observers of events see
                            // ConfirmExit with isReviewPending false.
                            events.value = PhotoCapturingViewModel.Event.ConfirmExit(isReviewPending = false)
                        }
                    }
                }
            },
        )
    }

    private fun getPreviewViews(): Pair<CameraView, ImageView> {
        // A null state or a null mode throws, which covers any access made before setCaptureMode
        // in onCreateView.
        val viewModelMode = viewModel.state.value?.mode
            ?: throw IllegalArgumentException("The view should be created and the capturing mode should be set before accessing ")
        return when (viewModelMode) {
            PhotoCapturingViewModel.Mode.SELFIE -> {
                // The !! throws if the root view was not inflated from this binding type, for
                // example when the stored mode disagrees with the inflated layout.
                DataBindingUtil.getBinding<FragmentHelmetSelfieBinding>(requireView())!!.let { it.cameraView to it.photoView }
            }
            PhotoCapturingViewModel.Mode.PARKING -> {
                DataBindingUtil.getBinding<FragmentParkingPhotoBinding>(requireView())!!.let { it.cameraView to it.photoView }
            }
        }
    }
}
