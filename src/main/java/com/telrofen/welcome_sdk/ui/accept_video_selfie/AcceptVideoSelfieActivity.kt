/*
 * Screen that reports the user's answer to the accept-video-selfie step on the SDK's
 * acceptVideoSelfieBus. Pressing accept sends SUCCESS and closes the screen, while going back
 * sends USER_CANCELLED before the base class handles the back press. The layout and the click
 * listener are set up in safeOnCreate, so binding is usable only after it runs.
 */
package com.telrofen.welcome_sdk.ui.accept_video_selfie

import android.os.Bundle
import android.view.View
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.binding.AcceptVideoSelfieBinding
import com.telrofen.welcome_sdk.commons.extensions.preventDoubleClick
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.AcceptVideoSelfieResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity

class AcceptVideoSelfieActivity : BaseActivity() {

    override val screenName = ScreenName.ACCEPT_VIDEO_SELFIE
    override val module = Modules.ACCEPT_VIDEO_SELFIE

    override fun onBackButtonPressed() {
        // The cancel result is sent before super, so subscribers receive it before the base
        // back-press handling runs.
        IncodeWelcome.getInstance().acceptVideoSelfieBus.onNext(AcceptVideoSelfieResult(ResultCode.USER_CANCELLED))
        super.onBackButtonPressed()
    }

    private lateinit var binding: AcceptVideoSelfieBinding

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        binding = AcceptVideoSelfieBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.btnAccept.setOnClickListener { onContinueClicked(it) }
    }

    private fun onContinueClicked(view: View) {
        // Called on the tapped view before the success result is sent.
        view.preventDoubleClick()
        successAndClose()
    }

    private fun successAndClose() {
        // The result is emitted before finish(), so listeners get SUCCESS while this screen is
        // still open.
        IncodeWelcome.getInstance().acceptVideoSelfieBus.onNext(AcceptVideoSelfieResult(ResultCode.SUCCESS))
        finish()
    }
}
