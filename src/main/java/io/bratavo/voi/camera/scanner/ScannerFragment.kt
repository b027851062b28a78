/*
 * Shows a camera scanner screen: the camera preview appears after a circular reveal, torch support
 * is recorded in the view model, and back presses are routed through the view model. In
 * onViewCreated the camera view is parked one screen width to the right, the root view is revealed
 * from the bottom centre over 400 ms, and only then is the camera view moved into place. Back
 * presses set a Back action on the view model, and observing that action calls the navigation
 * helper to go up.
 */
package io.bratavo.voi.camera.scanner

import analytics.CameraOpenedEvent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Preview
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentScannerBinding
import extensions.ViewBindingHelper
import javax.inject.Inject
import kotlin.math.hypot
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import util.AnimatorCancelHandler
import util.AnimatorEndListener
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class ScannerFragment : Hilt_ScannerFragment() {

    private val viewModel: ScannerViewModel by viewModels()

    @Inject
    lateinit var scannerState: NavigationHelper

    private val binding: FragmentScannerBinding by ViewBindingHelper.dataBinding(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentScannerBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ScannerFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Below API 26 the camera view is switched to a TextureView-based preview.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.cameraView.preview = Preview.TEXTURE
        }
        // Keeps the camera view off-screen to the right until the reveal finishes.
        binding.cameraView.translationX = 1f * Resources.getSystem().displayMetrics.widthPixels
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                val h = Resources.getSystem().displayMetrics.heightPixels
                val w = Resources.getSystem().displayMetrics.widthPixels
                val cx = w / 2
                val cy = h
                // Pick the screen corner farthest from the reveal centre so the circle covers the whole view
                val x2 = if (cx > w / 2) 0 else w
                val y2 = if (cy > h / 2) 0 else h

                // With cx = w/2 and cy = h, the chosen corner is (w, 0), so the radius is
                // hypot(w/2, h). For example, 1080 x 1920 gives about 1994.5 px.
                val rad = hypot((cx - x2).toDouble(), (cy - y2).toDouble())
                suspendCancellableCoroutine { cont ->
                    val anim = android.view.ViewAnimationUtils.createCircularReveal(
                        view,
                        cx,
                        cy,
                        0f,
                        rad.toFloat()
                    )
                    anim.setDuration(400)
                    anim.addListener(AnimatorEndListener(cont))
                    anim.start()
                    cont.invokeOnCancellation(AnimatorCancelHandler(anim))
                }
                binding.cameraView.translationX = 0f
            }
        }
        // Ties the camera's open and close to the view lifecycle rather than the fragment's.
        binding.cameraView.lifecycleOwner = viewLifecycleOwner

        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                val isTorchSupported = options.supportedFlash.contains(Flash.TORCH)
                viewModel.eventTracker.track(CameraOpenedEvent())
                val state = viewModel.state
                // If state.value is null, newState is also null and nothing is written.
                val newState = state.value?.copy(isTorchAvailable = isTorchSupported)
                // Writes only on a real change, so observers are not notified with an identical
                // state.
                if (state.value != newState) {
                    state.value = newState
                }
            }
        })

        // Registered with the view lifecycle owner, so back presses are intercepted only while
        // this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.mutableAction.value = ScannerViewModel.Action.Back
                }
            }
        )

        viewModel.action.observe(viewLifecycleOwner, ::onAction)
    }

    /**
     * Only Back is handled, and it navigates up through the injected helper.
     */
    private fun onAction(action: ScannerViewModel.Action) {
        when (action) {
            is ScannerViewModel.Action.Back -> {
                scannerState.navigateUpFromTop()
            }
        }
    }
}
