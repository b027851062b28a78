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
 * The camera hands the photo it took to [onCameraPhotoTaken]; a photo that stands returns
 * "photo_taken" to the screen that opened this one. Its camera view (PhotoCaptureScreen and
 * app.camera.CameraViewModel) is still out of the build, so the view is empty.
 */
class PhotoCaptureFragment : Hilt_PhotoCaptureFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    val viewModel: PhotoCaptureViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    fun onCameraPhotoTaken(photo: ByteArray) {
        viewModel.onCameraPhotoTaken(photo) { accepted ->
            if (accepted) navigationHelper.popBackWithValue(this, R.id.parkingPhotoCaptureFragment, "photo_taken", true)
        }
    }

    /** What the screen takes: a parking photo or a helmet selfie. */
    enum class UiMode { PARKING_PHOTO, HELMET_SELFIE }
}
