/*
 * Hosts the Swedish BankID verification screen. It binds SwedishBankIdViewModel into its layout
 * and observes bankIdState. On Error it shows a generic BankID error dialog, and on Success it
 * takes no action. The dialog's single OK button has no listener, so tapping it only closes the
 * dialog.
 */
package io.bratavo.voi.identityVerification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSwedishBankIdVerificationBinding
import io.bratavo.voi.R

/**
 * Annotated for Hilt, so the fragment and its view model obtain their dependencies through
 * injection.
 */
@AndroidEntryPoint
class SwedishBankIdVerificationFragment : Hilt_SwedishBankIdVerificationFragment() {

    /**
     * Inside the apply block, the distinct name keeps this property from being shadowed by the
     * binding's own viewModel property.
     */
    private val swedishBankIdViewModel by viewModels<SwedishBankIdViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSwedishBankIdVerificationBinding.inflate(inflater, container, false)
            .apply {
                // Lets LiveData bound in the layout update the views only while the view exists.
                lifecycleOwner = viewLifecycleOwner
                viewModel = swedishBankIdViewModel
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the current view, so a
        // recreated view registers a single new observer.
        swedishBankIdViewModel.bankIdState.observe(viewLifecycleOwner) { bankIdState ->
            when (bankIdState) {
                is SwedishBankIdState.Error -> {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.generic_error_alert_title)
                        .setMessage(R.string.bank_id_generic_error)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
                // Success produces no visible reaction on this screen.
                SwedishBankIdState.Success -> Unit
            }
        }
    }
}
