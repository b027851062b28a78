/*
 * Shows a verification screen whose view model is prepared in onCreate, either as already verified
 * or from the "auth_token" argument, and then bound to the layout. Its navigationEvent is observed
 * with the view lifecycle by a VerificationObserver that holds this fragment and can call
 * navigateToLogin or playSuccessAnimation. The animation grows and fades in the verifiedImage
 * view, then shrinks it while a separate timed animator runs that carries a
 * SuccessAnimatorListener bound to this fragment.
 */
package io.bratavo.voi.login

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.main.dialog.ActionDialog
import app.core.main.login.SuccessAnimatorListener
import app.core.main.login.VerificationObserver
import app.core.main.login.VerificationViewModelV2
import app.core.main.databinding.FragmentVerificationV2Binding
import dagger.android.support.DaggerFragment
import io.bratavo.voi.R
import javax.inject.Inject
import util.extensions.navigate

class VerificationFragmentV2 : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: VerificationViewModelV2
    private var errorHandler: ActionDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VerificationViewModelV2::class.java).also { vm ->
            val token = arguments?.getString("auth_token")
            // Order matters: a view model that reports itself verified is marked verified without
            // needing a token; only otherwise is the token required, and its absence throws and
            // ends the screen.
            when {
                vm.isVerified() -> vm.setVerified()
                token != null -> vm.setInitialValues(token)
                else -> throw IllegalStateException("Auth token can't be null")
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentVerificationV2Binding.inflate(
            inflater,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel
            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.navigationEvent.observe(viewLifecycleOwner,
            VerificationObserver(this@VerificationFragmentV2)
        )
    }

    fun navigateToLogin() {
        navigate(R.id.action_verificationFragmentV2_to_loginFragment)
    }

    fun playSuccessAnimation() {
        // Stage one takes the image to full opacity and 1.2 times its size over 200 ms; each
        // animator starts from the image's current value because only an end value is given.
        val growFadeInAnimation = AnimatorSet().also {
            it.duration = 200
            it.play(ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.verifiedImage), "alpha", 1f))
                .with(ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.verifiedImage), "scaleX", 1.2f))
                .with(ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.verifiedImage), "scaleY", 1.2f))
        }
        // Stage two returns the image to normal scale over 200 ms.
        val shrinkAnimation = AnimatorSet().also {
            it.duration = 200
            it.play(ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.verifiedImage), "scaleX", 1f))
                .with(ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.verifiedImage), "scaleY", 1f))
        }
        // This animator targets no view; its 1000 ms run only serves to drive the listener's
        // callbacks.
        val animation = ValueAnimator.ofFloat(0f, 1f).also {
            it.duration = 1000
            it.addListener(SuccessAnimatorListener(this@VerificationFragmentV2))
        }

        AnimatorSet().apply {
                // Both before calls belong to the builder for growFadeInAnimation, so the shrink
                // and the timed animator each start when stage one ends and run together: shrink
                // ends at 400 ms and the timed animator at 1200 ms.
                play(growFadeInAnimation).before(shrinkAnimation).before(animation)
            }.start()
    }
}
