/*
 * Bundles many unrelated deferred actions into one Runnable, chosen by an integer kind applied to
 * a single target. Kind 0 plays a flash-and-haptic effect on the review screen, and kind 2 reports
 * a credential-creation failure to a callback. Several kinds forward the target to a static helper
 * on its own class. Any kind above 12 removes a surface from a shared registry.
 */
package app.callbacks

import android.animation.ObjectAnimator
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.camera.core.impl.DeferrableSurface
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.navigation.fragment.b_2
import app.camera.SurfaceRegistry
import app.credentials.CreateCallbackHolder
import app.factory3.FactoryHolder
import app.review.ReviewScreenBinding
import com.telrofen.welcome_sdk.commons.ui.DotAnimation
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity
import com.selviren.mobile.sdk.activity.KlarnaRedirectLauncherActivity
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import com.ixsafen.android.sdk.capture.ui.camera.CapturePresenter
import io.primer.android.ui.fragments.SessionCompleteFragment
import io.primer.android.viewmodel.ViewStatus
import io.sentry.SentryOptions
import io.sentry.android.core.AppLifecycleIntegration
import io.bratavo.voi.qa.pulse.PulseWebViewFragment

/**
 * Runs one of several deferred actions on [target]; [kind] selects the action.
 */
class SwitchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        val item = target
        when (kind) {
            0 -> {
                // Fade out the flash overlay and give haptic feedback.
                val binding = item as ReviewScreenBinding
                // Fades the flash overlay linearly from 0.9 alpha to fully transparent over 500
                // ms.
                val iconAnimator = ObjectAnimator.ofFloat(binding.flashView, "alpha", 0.9f, 0f)
                iconAnimator.duration = 500
                iconAnimator.interpolator = LinearInterpolator()
                iconAnimator.start()
                val rootView: View = binding.root
                // Haptic feedback is enabled on the root first, and FLAG_IGNORE_GLOBAL_SETTING
                // asks the platform to ignore the global haptic setting for this call.
                rootView.isHapticFeedbackEnabled = true
                rootView.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            }

            1 -> {
                with(item as SessionCompleteFragment) {
                    T().Q(ViewStatus.Dismiss)
                }
            }

            2 -> {
                // Always fails the stored callback with an unknown-error exception whose message
                // points at a non-Activity context.
                val callback = (item as CreateCallbackHolder).callback
                callback.onError(
                    CreateCredentialUnknownException(
                        "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
                    )
                )
            }

            3 -> {
                // Kinds 3 through 8 each hand the target to a static method on its own class.
                KlarnaRedirectLauncherActivity.s(item as KlarnaRedirectLauncherActivity)
            }

            4 -> {
                DotAnimation.e(item as DotAnimation)
            }

            5 -> {
                ValidationActivity.T0(item as ValidationActivity)
            }

            6 -> {
                SelfieActivity.n0(item as SelfieActivity)
            }

            7 -> {
                IxsafenActivity.I(item as IxsafenActivity)
            }

            8 -> {
                CapturePresenter.c(item as CapturePresenter)
            }

            9 -> {
                (item as FactoryHolder).pending = false
            }

            10 -> {
                (item as SentryOptions).loadLazyFields()
            }

            11 -> {
                (item as AppLifecycleIntegration).b()
            }

            12 -> {
                b_2.a(item as PulseWebViewFragment)
                    .e()
            }

            else -> {
                // Any kind outside 0 to 12 lands here, so the target must be a DeferrableSurface.
                SurfaceRegistry.surfaces.remove(item as DeferrableSurface)
            }
        }
    }
}
