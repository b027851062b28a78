package io.bratavo.voi.photocapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.navigation2.NavigationHelper
import io.bratavo.voi.R
import javax.inject.Inject

/**
 * The parking photo screen (destination photoCaptureFragment), written from its callers
 * (ParkingNavigatorImpl, Hilt_PhotoCaptureFragment, FragmentInjector, PhotoCaptureScreenContent).
 * It shows the camera content (PhotoCaptureScreenContent); the camera hands the photo it took to
 * [onCameraPhotoTaken]; a photo that stands returns "photo_taken" true to the screen that opened this one, a close false.
 */
class PhotoCaptureFragment : Hilt_PhotoCaptureFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    val viewModel: PhotoCaptureViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { PhotoCaptureScreenContent(this@PhotoCaptureFragment)() } }

    fun onCameraPhotoTaken(photo: ByteArray) {
        viewModel.onCameraPhotoTaken(photo) { accepted ->
            if (accepted) onCapture()
        }
    }

    /** The photo stands: the screen closes with it. */
    fun onCapture() {
        navigationHelper.popBackWithValue(this, R.id.parkingPhotoCaptureFragment, "photo_taken", true)
    }

    /** Back leaves the screen without a photo. */
    fun onBack() {
        navigationHelper.popBackWithValue(this, R.id.parkingPhotoCaptureFragment, "photo_taken", false)
    }

    fun onDismiss() = onBack()

    /** Opens the parking guide (the help menu's action for it). */
    fun onParkingInfo() {
        navigationHelper.navigateToFragment(this, R.id.id_7f0a007d, null)
    }

    /** What the screen takes: a parking photo or a helmet selfie. */
    enum class UiMode { PARKING_PHOTO, HELMET_SELFIE }
}
