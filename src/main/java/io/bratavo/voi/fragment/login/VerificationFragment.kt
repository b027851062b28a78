/*
 * Verifies an auth token passed in the fragment arguments and shows a loader while it runs. An
 * empty or missing token goes straight to an error dialog whose only exit leads to the login
 * screen. Otherwise the token is saved into the view model's store, VerifyTokenTask runs in the
 * background, and its success goes to VerifyTokenSuccessHandler on the UI thread. The view model's
 * loading and result LiveData are observed for the lifetime of this view.
 */
package io.bratavo.voi.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import b.a.a.ServiceComponent
import b.a.a.a.VerificationViewModel
import b.a.a.a.VerifyTokenSuccessHandler
import b.a.a.a.VerifyTokenTask
import b.a.a.j0.e.LoadingObserver
import b.a.a.j0.e.VerificationResultObserver
import io.bratavo.voi.R
import nl.komponents.kovenant.task
import nl.komponents.kovenant.ui.successUi

class VerificationFragment : Fragment() {
    private lateinit var loaderView: View
    private lateinit var verifiedImage: View

    private val viewModel: VerificationViewModel by lazy {
        ViewModelProviders.of(this).get(VerificationViewModel::class.java)
    }

    private val analytics by lazy {
        ServiceComponent.forContext(requireContext()).analytics()
    }

    private val braze by lazy {
        ServiceComponent.forContext(requireContext()).braze()
    }

    private val auth by lazy { ServiceComponent.forContext(requireContext()).auth() }

    private val logary by lazy { ServiceComponent.forContext(requireContext()).logary() }

    // Swallows all touches so nothing behind the loader can be tapped
    private object TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?) = true
    }

    /**
     * Popping verificationFragment inclusively removes this screen from the back stack, so Back
     * from login does not return here.
     */
    private fun navigateToLogin() {
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.verificationFragment, true)
            .build()
        findNavController().navigate(R.id.loginFragment, null, navOptions)
    }

    private fun showErrorDialog() {
        activity?.apply {
            // Nothing is shown if the fragment has no activity; because the dialog cannot be
            // cancelled, OK is the only way out of it.
            AlertDialog.Builder(this)
                .setTitle(R.string.loading_failed)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ -> navigateToLogin() }
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_verification, container, false)

        loaderView = rootView.findViewById(R.id.loaderView)
        // Both views start hidden whatever the layout declares.
        loaderView.visibility = View.GONE
        loaderView.setOnTouchListener(TouchBlocker)

        verifiedImage = rootView.findViewById(R.id.verifiedImage)
        verifiedImage.visibility = View.GONE

        val token = arguments?.getString("auth_token")
        if (token.isNullOrEmpty()) {
            showErrorDialog()
        } else {
            val verifyTokenTask = VerifyTokenTask(viewModel)
            // Loading is set to true before the task starts, so the first value the observer
            // receives is true.
            viewModel.loading.value = true
            // The token is saved into the view model's store before the task is created and
            // started.
            viewModel.store.save(viewModel.store.current(), token, "")
            // Kovenant runs the task body off the main thread, and the successUi handler runs on
            // the UI thread.
            task(body = verifyTokenTask)
                .successUi(VerifyTokenSuccessHandler(viewModel))
            // Binding to viewLifecycleOwner stops delivery once the view is destroyed, and the
            // value already set is delivered when observing starts.
            viewModel.loading.observe(viewLifecycleOwner, LoadingObserver(this))
            viewModel.result.observe(viewLifecycleOwner, VerificationResultObserver(this))
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
