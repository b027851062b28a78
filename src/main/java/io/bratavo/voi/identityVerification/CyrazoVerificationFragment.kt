/*
 * Hosts the Cyrazo identity-verification screen. It inflates a data-bound layout wired to
 * CyrazoViewModel, then observes the view model's cyrazoState, showing an OK-only error dialog on
 * Error and doing nothing on Success.
 */
package io.bratavo.voi.identityVerification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentCyrazoVerificationBinding
import io.bratavo.voi.R

/**
 * Runs Cyrazo identity verification through its view model and reports failures in a dialog.
 */
@AndroidEntryPoint
class CyrazoVerificationFragment : Hilt_CyrazoVerificationFragment() {

    /**
     * viewModels scopes one instance to this fragment, so the layout binding and the observer
     * below share it and it outlives configuration changes.
     */
    private val viewModel by viewModels<CyrazoViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentCyrazoVerificationBinding.inflate(inflater, container, false)
            .apply {
                // Using the view lifecycle owner lets LiveData bound in the layout update the
                // views, and stops those updates when the view is destroyed.
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@CyrazoVerificationFragment.viewModel
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // registers a fresh observer instead of stacking duplicates.
        viewModel.cyrazoState.observe(viewLifecycleOwner) { cyrazoState ->
            when (cyrazoState) {
                is CyrazoState.Error -> {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.generic_error_alert_title)
                        .setMessage(R.string.error_id_via_cyrazo)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
                // Success needs no visible reaction on this screen.
                CyrazoState.Success -> Unit
            }
        }
    }
}
