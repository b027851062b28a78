/*
 * Report-issue screen backed by a ReportIssueViewModel scoped to this fragment rather than the
 * activity. onCreateView binds the view and blocks touches on the loader overlay. It then passes
 * the scooterId argument to the view model, or leaves the screen when the argument is absent, and
 * routes finishObservable to ReportIssueObserver. showLoading replaces any loading dialog already
 * shown.
 */
package io.bratavo.voi.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.scooter.client.databinding.ReportIssueBinding
import app.scooter.client.fragment.home.ReportIssueObserver
import app.scooter.client.viewmodel.ReportIssueViewModel
import io.bratavo.voi.R
import ui.extensions.showLoadingDialog

class ReportIssueFragment : Fragment() {

    /**
     * A single shared object. Returning true for every event consumes the touches, so they do not
     * pass through the loader view to the controls beneath it.
     */
    object ReportIssueTouchBlocker : View.OnTouchListener {
        @Suppress("EmptyFunctionBlock")
        override fun onTouch(view: View?, event: MotionEvent?): Boolean = true
    }

    private val viewModel by lazy { ViewModelProviders.of(this).get(ReportIssueViewModel::class.java) }

    var loadingDialog: DialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ReportIssueBinding.inflate(inflater, container, false)
            .apply {
                viewModel = this@ReportIssueFragment.viewModel
                fragment = this@ReportIssueFragment
                lifecycleOwner = viewLifecycleOwner
            }
        val realView = binding.root
        realView.findViewById<View>(R.id.loaderView).setOnTouchListener(ReportIssueTouchBlocker)
        val scooterId = arguments?.getString("scooterId")
        // A null value (no arguments, or no such key) and an empty string both pop the back stack.
        // The method still goes on to register the observer and return the view.
        if (scooterId.isNullOrEmpty()) {
            findNavController().popBackStack()
        } else {
            viewModel.scooterId = scooterId
        }
        viewModel.finishObservable.observe(viewLifecycleOwner, ReportIssueObserver(this))
        return realView
    }

    fun showLoading(message: String) {
        // isAdded skips the call once the fragment is no longer attached. Any previous dialog is
        // dismissed first, so only one loading dialog is on screen.
        if (isAdded) {
            loadingDialog?.dismiss()
            loadingDialog = showLoadingDialog(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
