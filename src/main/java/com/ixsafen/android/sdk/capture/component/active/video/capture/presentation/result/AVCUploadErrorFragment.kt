/*
 * Shows the upload-error screen as a child of a parent fragment that implements AVCFlowController.
 * Injection runs in onAttach through the controller's component, so analytics is ready before
 * onViewCreated. onViewCreated binds the layout, wires the reset button and records a
 * ConnectionError event. A tap asks the controller to restart at the intro and records a reload
 * event.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.result

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.analytics.AvcAnalyticsEvent
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCFlowController
import com.ixsafen.android.sdk.capture.databinding.IxsafenAvcFragmentUploadErrorBinding
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import javax.inject.Inject

class AVCUploadErrorFragment : Fragment(R.layout.ixsafen_avc_fragment_upload_error) {

    /**
     * Resolved on first use in onAttach, once the fragment has a parent; a parent that is missing
     * or is not an AVCFlowController makes the cast fail there.
     */
    private val avcController: AVCFlowController by lazy {
        parentFragment as AVCFlowController
    }

    @Inject
    lateinit var analytics: IxsafenAnalytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lateinit analytics field is filled here; reading it before this call would throw.
        avcController.avcComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = IxsafenAvcFragmentUploadErrorBinding.bind(view)

        attachListeners(binding)

        analytics.track(AvcAnalyticsEvent.ConnectionError)
    }

    private fun attachListeners(binding: IxsafenAvcFragmentUploadErrorBinding) {
        binding.btResetFlow.setOnClickListener {
            avcController.showIntro()
            analytics.track(AvcAnalyticsEvent.ConnectionErrorReloadFlow)
        }
    }

    companion object {

        internal fun createInstance() =
            AVCUploadErrorFragment()
    }
}
