/*
 * Shows the login screen and marks the provider used at the last login with a badge drawn in a
 * Compose overlay. onCreateView binds the layout to the view model, looks up the provider buttons
 * and chooses the button that matches the stored last provider. It then measures that button's
 * position relative to the root and hands the result to BadgeOverlayContent. onViewCreated
 * observes the view model's effects and turns them into navigation, activity launches, Klarna
 * launches or toasts. Google sign-in results come back through onActivityResult under a fixed
 * request code.
 */
package io.bratavo.voi.login

import activation.LoginActivation.ActivationSource
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.LoginBinding
import io.bratavo.voi.R
import javax.inject.Inject
import app.klarna.signin.KlarnaSignInClient
import app.navigation2.NavigationHelper
import app.login.SignInProvider

@AndroidEntryPoint
internal class LoginResolutionFragment : LoginFragment() {

    val viewModel: LoginResolutionViewModel by viewModels()

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var googleSignIn: SignInProvider

    /**
     * These views are assigned in onCreateView before the when block, so they are set by the time
     * attachBadgeOverlay runs.
     */
    lateinit var badgeOverlay: ComposeView

    @Inject
    lateinit var tracker: KlarnaSignInClient

    lateinit var klarnaButton: AppCompatButton
    lateinit var googleButton: AppCompatButton
    lateinit var phoneButton: AppCompatButton

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying the companion's request code are parsed. Every other code is left
        // to the superclass call.
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            viewModel.handleGoogleSignInResult(googleSignIn.parseSignInResult(data))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoginBinding.inflate(inflater, container, false).apply {
           lifecycleOwner = this@LoginResolutionFragment.viewLifecycleOwner
            loginState = viewModel
        }

        badgeOverlay = binding.root.findViewById(R.id.badge_overlay)
        googleButton = binding.root.findViewById(R.id.google_signin_button)
        klarnaButton = binding.root.findViewById(R.id.login_button)
        phoneButton = binding.root.findViewById(R.id.phone_button)

        // The state is read once, when the view is created. A null state or an unmatched provider
        // leaves the screen without a badge.
        when (viewModel.state.value?.lastLoginProvider) {
            ActivationSource.GOOGLE -> {
                attachBadgeOverlay(binding, googleButton)
            }
            ActivationSource.KLARNA -> {
                attachBadgeOverlay(binding, klarnaButton)
            }
            ActivationSource.SMS -> {
                // The SMS case also swaps the phone button's background, and it skips this when
                // the fragment has no context.
                context?.let { phoneButton.background = AppCompatResources.getDrawable(it, R.drawable.background_rounded_button_sky_blue) }
                attachBadgeOverlay(binding, phoneButton)
            }
            else -> {}
        }

        return binding.root
    }

    fun attachBadgeOverlay(binding: LoginBinding, anchorView: View){
        // Screen coordinates are only meaningful once the anchor has been laid out and has no
        // pending layout request. Otherwise the measurement waits for the next layout change.
        if (anchorView.isLaidOut && !anchorView.isLayoutRequested) {
            computeRelativeOffset(anchorView, binding.root).let { (offsetX, offsetY) ->
                badgeOverlay.setContent {
                    BadgeOverlayContent(offsetX, offsetY)
                }
            }
        } else {
            anchorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so the badge is positioned only once, on
                    // the first layout change.
                    anchorView.removeOnLayoutChangeListener(this)
                    computeRelativeOffset(anchorView, binding.root).let { (offsetX, offsetY) ->
                        badgeOverlay.setContent {
                            BadgeOverlayContent(offsetX, offsetY)
                        }
                    }
                }
            })
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each effect is handled by exactly one branch, so the when covers every effect type
        // handled here.
        observe(viewModel.effects) { effect ->
            when (effect) {
                is LoginResolutionViewModel.Effect.StartClearTop -> navigationHelper.startClearTop(effect.navigationRequest)
                is LoginResolutionViewModel.Effect.StartActivityForResult -> startActivityForResult(effect.intent, effect.requestCode)
                is LoginResolutionViewModel.Effect.LaunchKlarna -> {
                    launchKlarna(effect.context, effect.country)
                }
                is LoginResolutionViewModel.Effect.ShowToastMessage -> {
                    toast(effect.message)
                }
            }
        }
    }

    // Offset of the anchor's top-right corner relative to the parent view
    fun computeRelativeOffset(anchorView: View, parentView: View): Pair<Int, Int> {
        val anchorLocation = IntArray(2)
        val parentLocation = IntArray(2)

        anchorView.getLocationOnScreen(anchorLocation)
        parentView.getLocationOnScreen(parentLocation)

        // Example: an anchor at screen x 120 with width 200 and a parent at 20 give an offsetX of
        // 300, the anchor's right edge in parent coordinates.
        val offsetX = (anchorLocation[0] - parentLocation[0]) + anchorView.width
        // The vertical offset uses the anchor's top edge, so the pair marks its top-right corner.
        val offsetY = anchorLocation[1] - parentLocation[1]

        return offsetX to offsetY
    }

    companion object {
        /**
         * This is the only request code that onActivityResult acts on.
         */
        private const val RC_GOOGLE_SIGN_IN = 101
    }


}
