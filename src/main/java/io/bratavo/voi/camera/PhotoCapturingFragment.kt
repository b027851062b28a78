/*
 * Hosts a camera screen that captures a photo in one of two layouts, helmet selfie or parking
 * photo. onCreate copies optional launch arguments into the view model's state, onCreateView reads
 * the UI mode argument to set the capturing mode and choose a binding inflater, and onViewCreated
 * configures the camera found through that binding and wires listeners. The capturing mode must be
 * set in onCreateView before cameraView is read, since the camera and preview views are looked up
 * by mode. A Back press either cancels capturing through the view model or is consumed with no
 * effect.
 */
package io.bratavo.voi.camera

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import java.net.URL
import a4.update
import mz.CancelPassScreenModel
import parking.ParkingMode
import nz.VehicleType
import ov.CameraEventListener
import ov.CameraViewFragment
import rx.ParkingPhotoFlowType
import s4.ViewDataBinding
import sd.isTrue
import ud.findBinding
import vv.FragmentHelmetSelfieBinding
import vv.FragmentParkingPhotoBinding

/**
 * Shows a camera view and allows the user to take a photo.
 * Requires [UiMode] argument to be passed-in to work properly.
 *
 * If the user presses BACK and `allowSkip` is set to `true`, the capturing is cancelled.
 */
class PhotoCapturingFragment : CameraViewFragment() {

    /**
     * Scoped to this fragment, so the state written in onCreate is the same state read by the
     * binding, the back handler and the camera accessors.
     */
    private val getViewModel: PhotoCapturingViewModel by viewModels()

    /**
     * Mode selection that  determines how the fragment will behave (look, functionality).
     * If the caller doesn't provide such parameter, an exception will be thrown.
     */
    enum class UiMode {
        PARKING_PHOTO, HELMET_SELFIE
    }

    /**
     * Not assigned in this class; reading it before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cancelPassScreenModel: CancelPassScreenModel

    /**
     * Resolved on every access through cameraAndPreviewViews, so it is only valid after the view
     * exists and the capturing mode is set.
     */
    override val cameraView: CameraView
        get() = cameraAndPreviewViews.first

    /**
     * Picks the binding type from the capturing mode set in onCreateView; for example,
     * HELMET_SELFIE mode sets SELFIE, so the helmet selfie binding's camera view and preview image
     * are returned.
     */
    override val cameraAndPreviewViews: Pair<CameraView, ImageView>
        get() = when (getViewModel.state.value?.capturingMode) {
            PhotoCapturingViewModel.CapturingMode.SELFIE ->
                requireView().findBinding<FragmentHelmetSelfieBinding>().run { cameraView to previewImage }
            PhotoCapturingViewModel.CapturingMode.PARKING ->
                requireView().findBinding<FragmentParkingPhotoBinding>().run { cameraView to previewImage }
            // Reached when read before onCreateView has set the mode, for example from onCreate.
            null -> throw IllegalArgumentException("The view should be created and the capturing mode should be set " +
                    "before accessing ")
        }

    /**
     * Both are typed as the same function type so onCreateView can choose either one and call it
     * the same way.
     */
    private val helmetSelfieInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewDataBinding = HelmetSelfieInflater
    private val parkingPhotoInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewDataBinding = ParkingPhotoInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // TODO think of a better way to organise data passing to the Fragment

        arguments?.takeIf { it.containsKey(ARG_ALLOW_SKIP) }?.getBoolean(ARG_ALLOW_SKIP, true)?.let {
            // Runs only when the key is present; a present value that is not a Boolean makes
            // getBoolean fall back to true.
            getViewModel.mutableState.update(null, AllowSkipUpdate(it))
        }
        (arguments?.getSerializable(ARG_UPLOAD_URL) as? URL)?.let {
            // Arguments with a missing key or a value of another type are skipped, leaving that
            // part of the state unchanged.
            getViewModel.mutableState.update(null, UploadUrlUpdate(it))
        }
        arguments?.getString(ARG_CAPTURING_SESSION_ID)?.let {
            getViewModel.mutableState.update(null, CapturingSessionIdUpdate(it))
        }
        arguments?.getString(ARG_RIDE_SESSION_ID)?.let {
            getViewModel.mutableState.update(null, RideSessionIdUpdate(it))
        }
        arguments?.getString(ARG_VEHICLE_SHORT_NAME)?.let {
            getViewModel.mutableState.update(null, VehicleShortNameUpdate(it))
        }
        (arguments?.getSerializable(ARG_VEHICLE_TYPE) as? VehicleType)?.let {
            getViewModel.mutableState.update(null, VehicleTypeUpdate(it))
        }
        (arguments?.getSerializable(ARG_PARKING_PHOTO_FLOW_TYPE) as? ParkingPhotoFlowType)?.let {
            getViewModel.mutableState.update(null, ParkingPhotoFlowTypeUpdate(it))
        }
        (arguments?.getSerializable(ARG_PARKING_PHOTO_FLOW_REALTIME_UPLOAD_URL) as? String)?.let {
            // This URL is read as a String, unlike the upload URL above, which must be a
            // java.net.URL to pass its cast.
            getViewModel.mutableState.update(null, RealtimeUploadUrlUpdate(it))
        }
        (arguments?.getSerializable(ARG_PARKING_PHOTO_FLOW_REALTIME_PHOTO_REF) as? String)?.let {
            getViewModel.mutableState.update(null, RealtimePhotoRefUpdate(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing UI mode, or a value that is not a UiMode, reaches the null branch and throws,
        // so the view cannot be created without it.
        val viewBindingFactory = when (arguments?.getSerializable(ARG_UI_MODE) as? UiMode) {
            UiMode.HELMET_SELFIE -> {
                // Selfie capturing carries no parking mode.
                getViewModel.setCapturingMode(PhotoCapturingViewModel.CapturingMode.SELFIE, null)
                helmetSelfieInflater
            }
            UiMode.PARKING_PHOTO -> {
                // The parking mode argument is optional; an absent or wrong-typed value is passed
                // on as null.
                getViewModel.setCapturingMode(
                    PhotoCapturingViewModel.CapturingMode.PARKING,
                    arguments?.getSerializable(ARG_PARKING_MODE) as? ParkingMode
                )
                parkingPhotoInflater
            }
            null -> throw IllegalArgumentException("Caller must pass $ARG_UI_MODE argument to specify the usage context of CameraViewFragment")
        }

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return viewBindingFactory(inflater, container, false)
            .apply {
                // Ties binding updates to the view's lifecycle, so they stop when the view is
                // destroyed even while the fragment lives on.
                lifecycleOwner = viewLifecycleOwner
                // data-binding variable id of the view model
                setVariable(27, getViewModel)
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only devices at API 25 or lower get texture preview; newer ones keep the CameraView
        // default.
        when (Build.VERSION.SDK_INT) {
            // texture preview below API level 26
            in Int.MIN_VALUE..25 -> cameraView.preview = Preview.TEXTURE
        }
        // Lets CameraView open and close the camera as the view lifecycle starts and stops.
        cameraView.setLifecycleOwner(viewLifecycleOwner)
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)

        // TODO try to attach this listener declaratively within view layout XML
        cameraView.addCameraListener(CameraEventListener(callback = this))

        // View events reach this fragment through the observer only while the view lifecycle is
        // active.
        getViewModel.events.observe(viewLifecycleOwner, CancelPassComposables(callback = this))

        // when skipping is allowed, BACK cancels the capturing
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(/* enabled= */ true) {
            override fun handleOnBackPressed() {
                // The callback is enabled from the start, so every Back press on this screen lands
                // here; without skip permission nothing happens and the press is consumed.
                if (getViewModel.state.value?.isSkipAllowed.isTrue()) {
                    getViewModel.mutableState.update(null, CancelCapturingUpdate)
                    // The cancel is recorded in state first, then a Close event with false is
                    // emitted for the events observer.
                    getViewModel.mutableEvents.value = PhotoCapturingViewModel.ViewEvent.Close(false)
                }
            }
        })
    }

    companion object {
        /**
         * Bundle keys shared with callers; each value must match the key the caller uses when
         * filling the arguments.
         */
        const val ARG_ALLOW_SKIP: String = "allow_skip"
        const val ARG_UPLOAD_URL: String = "upload_url"
        const val ARG_UI_MODE: String = "ui_mode"
        const val ARG_CAPTURING_SESSION_ID: String = "capturing_session_id"
        const val ARG_RIDE_SESSION_ID: String = "ride_session_id"
        const val ARG_VEHICLE_SHORT_NAME: String = "vehicle_short_name"
        const val ARG_VEHICLE_TYPE: String = "vehicle_type"
        const val ARG_PARKING_MODE: String = "parking_mode"
        const val ARG_PARKING_PHOTO_FLOW_TYPE: String = "parking_photo_flow_type"
        const val ARG_PARKING_PHOTO_FLOW_REALTIME_UPLOAD_URL: String = "parking_photo_flow_realtime_upload_url"
        const val ARG_PARKING_PHOTO_FLOW_REALTIME_PHOTO_REF: String = "parking_photo_flow_realtime_photo_ref"
    }

}
