/*
 * Runs the camera scanner screen: it inflates a data-bound layout wired to ScannerViewModel, hides
 * the camera preview off screen, plays a circular reveal over the root view and only then slides
 * the preview into place. Camera-opened callbacks log an event and report torch support into the
 * view model's UI state. Back presses go to the view model as a navigation event. Each emitted UI
 * state renders itself into the current view.
 */
package io.bratavo.voi.camera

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
import androidx.lifecycle.repeatOnLifecycle
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Preview
import delegates.viewBinding
import events.CameraOpenedEvent
import io.bratavo.voi.databinding.FragmentScannerBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import lifecycle.lifecycleCoroutineScope
import livedata.update
import ui.BaseFragment
import util.AnimatorCancellationHandler
import util.ChangeUserNameAction
import util.ContinuationAnimatorListener
import kotlin.math.hypot

class ScannerFragment : BaseFragment() {

  var binder: ChangeUserNameAction? = null

  private val viewModel: ScannerViewModel by viewModels()

  private val binding: FragmentScannerBinding by viewBinding()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = FragmentScannerBinding.inflate(inflater, container, false).apply {
    // Lets LiveData expressions in the layout follow the view lifecycle rather than the
    // fragment's, so they stop once the view is destroyed.
    lifecycleOwner = viewLifecycleOwner
    actions = viewModel
  }.root

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    // Below API 26 the preview is switched to TEXTURE; newer devices keep the view's default
    // preview.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      binding.cameraView.setPreview(Preview.TEXTURE)
    }
    // The camera preview stays off screen until the reveal animation has finished
    binding.cameraView.run {
      translationX = Resources.getSystem().displayMetrics.widthPixels.toFloat()
    }

    viewLifecycleOwner.lifecycleCoroutineScope.launch {
      // The block runs again each time the view lifecycle reaches CREATED, and is cancelled when
      // it drops below that.
      repeatOnLifecycle(Lifecycle.State.CREATED) {
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        // Reveal starts at the bottom centre and grows to the farthest screen corner
        val centerX = screenWidth / 2
        val centerY = screenHeight

        val cornerX = when {
          centerX > screenWidth / 2 -> 0
          else -> screenWidth
        }
        val cornerY = when {
          centerY > screenHeight / 2 -> 0
          else -> screenHeight
        }

        // Example on a 1080x1920 screen: the centre is (540, 1920) and the corner is (1080, 0), so
        // the radius is hypot(540, 1920), about 1994.5 px.
        val distance = hypot((centerX - cornerX).toDouble(), (centerY - cornerY).toDouble()).toFloat()

        val revealAnimator = ViewAnimationUtils.createCircularReveal(
            view, centerX, centerY, 0F, distance
        ).setDuration(400L)

        // Suspends until the listener resumes the continuation, so the translation reset below
        // waits for the animator. On cancellation the animator is handed to
        // AnimatorCancellationHandler.
        suspendCancellableCoroutine<Unit> { cont ->
          revealAnimator.addListener(ContinuationAnimatorListener(cont))
          revealAnimator.start()
          cont.invokeOnCancellation(AnimatorCancellationHandler(revealAnimator))
        }

        binding.cameraView.run {
          translationX = 0F
        }
      }
    }

    // Binds camera opening and closing to the view lifecycle instead of manual start and stop
    // calls.
    binding.cameraView.setLifecycleOwner(viewLifecycleOwner)

    binding.cameraView.addCameraListener(object : CameraListener() {
      override fun onCameraOpened(options: CameraOptions) {
        // The torch counts as available only if TORCH appears among the supported flash modes of
        // the opened camera.
        val hasTorch = options.supportedFlash.contains(Flash.TORCH)
        viewModel.eventLogger.log(CameraOpenedEvent())
        viewModel.mutableUiState.update(null, TorchAvailabilityEvent(hasTorch))
      }
    })

    // The callback starts enabled and is removed with the view lifecycle, so back presses are
    // consumed and routed to the view model while the view exists.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(
        true
    ) {
      override fun handleOnBackPressed() {
        viewModel.navigationEvent.value = ScannerViewModel.NavigationEvent.Back
      }
    })

    viewModel.uiState.observe(viewLifecycleOwner) {
      it.render(requireView())
    }
  }
}
