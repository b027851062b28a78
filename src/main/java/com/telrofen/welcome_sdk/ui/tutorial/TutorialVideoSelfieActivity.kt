/*
 * Shows the video selfie tutorial screen. It inflates the layout, checks that five required child
 * views exist, builds the binding, reports a tutorial-shown event and later reveals the continue
 * button with an entry animation. When permissions are fully accepted, the reveal waits for the
 * Lottie animation to end; otherwise it happens at once. Continue sends true to
 * vsTutorialResultSubject and finishes, while back press routes through closeFlow and sends false.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.TutorialVideoSelfieBinding
import bindingutils.ViewLookup
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView
import com.telrofen.welcome_sdk.commons.utils.EventUtils
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.views.IncodeButton
import com.telrofen.welcome_sdk.views.IncodeTextView

class TutorialVideoSelfieActivity : BaseActivity() {
    @JvmField
    val screenName = ScreenName.VIDEO_SELFIE_TUTORIAL
    @JvmField
    val module = Modules.VIDEO_ONBOARDING

    override fun getModule(): Modules = module
    override fun getScreenName(): ScreenName = screenName
    lateinit var binding: TutorialVideoSelfieBinding
    lateinit var entryAnimation: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131624311, null, false)
        // missingId is updated before each lookup, so the exception at the end names the first
        // required view that was not found.
        var missingId = 2131427758
        val continueButton = ViewLookup.findChildViewById(2131427758, view) as IncodeButton?
        if (continueButton != null) {
            missingId = 2131428704
            if ((ViewLookup.findChildViewById(2131428704, view) as ImageView?) != null) {
                missingId = 2131428838
                val animationView = ViewLookup.findChildViewById(2131428838, view) as IncodeLottieAnimationView?
                if (animationView != null) {
                    missingId = 2131429559
                    if ((ViewLookup.findChildViewById(2131429559, view) as IncodeTextView?) != null) {
                        missingId = 2131429644
                        if ((ViewLookup.findChildViewById(2131429644, view) as IncodeTextView?) != null) {
                            // Only the continue button and animation view are kept in the binding;
                            // the image and two text views are checked for presence but not
                            // retained.
                            val layout = view as ConstraintLayout
                            binding = TutorialVideoSelfieBinding(layout, continueButton, animationView)
                            setContentView(layout)
                            EventUtils.sendTutorialShownEvent(getRepository(), this)
                            // The animation must be loaded before either branch below can call
                            // startEntryAnimation, which uses it.
                            entryAnimation = AnimationUtils.loadAnimation(applicationContext, 2130772047)

                            val permissionState = IncodeWelcome.getInstance().getPermissionState()

                            if (permissionState.isFullyAccepted) {
                                // Reveal the button only once the Lottie animation has finished
                                binding.animationView.setOnLottieAnimationEndListener { startEntryAnimation() }
                            } else {
                                startEntryAnimation()
                            }

                            binding.continueButton.setOnClickListener { onContinueClicked() }
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun startEntryAnimation() {
        // The visibility check makes the reveal idempotent, so the animation plays only once even
        // if this is called again.
        if (binding.continueButton.visibility == View.VISIBLE) return
        binding.continueButton.startAnimation(entryAnimation)
        binding.continueButton.visibility = View.VISIBLE
    }

    fun onContinueClicked() {
        // Disabling the button first stops repeated taps from sending extra continue events and
        // results.
        binding.continueButton.isEnabled = false
        EventUtils.sendContinueEvent(getRepository(), this)
        notifyAndFinish(true)
    }

    fun notifyAndFinish(success: Boolean) {
        // The result is published before finish, with true coming from continue and false from
        // finishTutorial.
        IncodeWelcome.getInstance().vsTutorialResultSubject.onNext(success)
        finish()
    }

    companion object {
        @JvmStatic
        fun finishTutorial(activity: TutorialVideoSelfieActivity) {
            activity.notifyAndFinish(false)
        }
    }

    override fun onBackPressed() {
        // finishTutorial is passed as the action to closeFlow, so a false result is sent only if
        // closeFlow invokes it.
        closeFlow { finishTutorial(this) }
    }
}
