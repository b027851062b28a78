/*
 * Shows a camera preview only after the camera permission is held, with the permission state kept
 * in CameraViewModel. The injected factory must be set in onAttach before onCreate builds the view
 * model, and the binding must exist before onViewCreated attaches the view model and starts
 * observing. Each permissionState value picks the next step: DENIED asks for the permission, a
 * result from the request is mapped back into the view model, DECLINED_DO_NOT_ASK_AGAIN sends the
 * user to system settings, and GRANTED clears the preview and wires up the CameraView. The host
 * activity's flash button is hooked to the view model while the view exists and unhooked when it
 * is destroyed.
 */
package io.bratavo.voi.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import dagger.android.support.AndroidSupportInjection
import io.bratavo.voi.R
import io.bratavo.voi.capture.CameraViewModel
import io.bratavo.voi.capture.CameraViewModel.PermissionState
import io.bratavo.voi.databinding.FragmentCameraViewBinding
import javax.inject.Inject

class CameraViewFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: CameraViewModel
    private lateinit var dataBinding: FragmentCameraViewBinding

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is already set when
        // onCreate reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so its permission state outlives
        // configuration changes that recreate the view.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CameraViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = FragmentCameraViewBinding.inflate(inflater, container, false).apply {
            // Binding to the view lifecycle stops LiveData-driven bindings once this view is
            // destroyed.
            setLifecycleOwner(viewLifecycleOwner)
        }
        return dataBinding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty grantResults, as when the request is interrupted, gives null here and falls
            // into the else branch, so it counts as a decline.
            val grantResult = if (grantResults.indices.contains(0)) grantResults[0] else null
            when (grantResult) {
                PackageManager.PERMISSION_GRANTED -> {
                    viewModel.setCameraPermissionState(PermissionState.GRANTED)
                }
                else -> {
                    // The rationale check is false once the user has chosen not to be asked again,
                    // so false maps to DECLINED_DO_NOT_ASK_AGAIN and true to a plain DECLINED.
                    val nextState = if (shouldShowCameraRationale()) {
                        PermissionState.DECLINED
                    } else {
                        PermissionState.DECLINED_DO_NOT_ASK_AGAIN
                    }
                    viewModel.setCameraPermissionState(nextState)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the parent action bar items are set again when returning to this
        // fragment.
        viewModel.setParentActionBarItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.viewModel = viewModel

        // OnClick for Parent ActionBar flash Item
        requireActivity().findViewById<ImageButton>(R.id.actionBarFlash)
            .setOnClickListener { viewModel.toggleFlash() }

        // States with no branch here, such as DECLINED, cause no action.
        viewModel.permissionState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                PermissionState.DENIED -> {
                    checkCameraPermission()
                }
                PermissionState.DECLINED_DO_NOT_ASK_AGAIN -> {
                    // From this state only the system settings screen can grant the permission, so
                    // no dialog is requested.
                    openAppSettings()
                }
                PermissionState.GRANTED -> {
                    clearPhotoPreview()
                    setupCameraView()
                }
            }
        })
    }

    /**
     * The dialog is requested whenever the permission is missing; the result handler decides
     * whether the state becomes DECLINED or DECLINED_DO_NOT_ASK_AGAIN.
     */
    private fun checkCameraPermission() {
        // When the permission is already held, no dialog is shown and the GRANTED branch of the
        // observer runs at once.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            viewModel.setCameraPermissionState(PermissionState.GRANTED)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
        }
    }

    override fun onDestroyView() {
        // The safe call covers a fragment no longer attached to an activity; clearing the listener
        // stops the activity's button from calling into this fragment's view model after its view
        // is gone.
        activity?.findViewById<ImageButton>(R.id.actionBarFlash)?.setOnClickListener(null)
        super.onDestroyView()
    }

    private fun setupCameraView() {
        requireView().findViewById<CameraView>(R.id.cameraView).apply {
            // CameraView opens and closes the camera in step with this lifecycle owner.
            setLifecycleOwner(viewLifecycleOwner)
            mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER)
            // Delivers captured pictures and camera errors to PhotoCaptureCallback.
            addCameraListener(PhotoCaptureCallback())
        }
    }

    private fun openAppSettings() {
        val packageName = requireActivity().packageName
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A "package" URI with this app's package name opens this app's details screen in
            // settings.
            data = Uri.fromParts("package", packageName, null)
        }.also(::startActivity)
    }

    private fun clearPhotoPreview() {
        requireView()
            .findViewById<ImageView>(R.id.photoPreviewImageView)
            .setImageDrawable(null)
    }

    private fun shouldShowCameraRationale(): Boolean {
        return shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
    }

    /**
     * Declared inner so it can reach viewModel and this fragment's view.
     */
    inner class PhotoCaptureCallback : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            viewModel.permissionState.takeData { }
            // The captured picture bytes are loaded into the same ImageView that clearPhotoPreview
            // empties.
            Glide.with(requireContext())
                .load(result.data)
                .d()
                .into(requireView().findViewById<ImageView>(R.id.photoPreviewImageView))
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            viewModel.permissionState.takeData { }
        }
    }

    companion object {
        /**
         * Only results carrying this code are handled in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_CAMERA = 1001
    }
}
