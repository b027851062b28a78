/*
 * Shows the no-face timeout screen inside a parent fragment that implements AVCFlowController.
 * onAttach injects analytics through the controller's component. onViewCreated binds the layout,
 * wires the start button and records a NoFaceDetected event. A tap sends the user back to capture
 * and records a restart event, so each retry after a timeout is counted.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.timeout

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.analytics.AvcAnalyticsEvent
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCFlowController
import com.ixsafen.android.sdk.capture.databinding.IxsafenAvcFragmentTimeoutBinding
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import javax.inject.Inject

class AVCTimeoutFragment : Fragment(R.layout.ixsafen_avc_fragment_timeout) {

    /**
     * Read first in onAttach; the parent fragment must already exist and implement
     * AVCFlowController, or the cast throws.
     */
    private val avcController: AVCFlowController by lazy {
        parentFragment as AVCFlowController
    }

    @Inject
    lateinit var analytics: IxsafenAnalytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onViewCreated, which reads the lateinit analytics field.
        avcController.avcComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = IxsafenAvcFragmentTimeoutBinding.bind(view)

        attachListeners(binding)

        analytics.track(AvcAnalyticsEvent.NoFaceDetected)
    }

    private fun attachListeners(binding: IxsafenAvcFragmentTimeoutBinding) {
        binding.btStartRecording.setOnClickListener {
            avcController.showCapture()
            analytics.track(AvcAnalyticsEvent.NoFaceDetectedRestartCapture)
        }
    }

    companion object {

        /**
         * Builds the fragment with no arguments; all state it needs comes from the parent
         * controller.
         */
        internal fun createInstance() =
            AVCTimeoutFragment()
    }
}
