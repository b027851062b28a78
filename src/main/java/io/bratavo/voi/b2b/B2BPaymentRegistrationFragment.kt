/*
 * Shows the outcome of B2B payment and rider registration as alert dialogs. After inflating a
 * fixed layout, the fragment observes two event streams from the view model, one for payment
 * additions and one for rider registration. Both handlers send Success to a success dialog and
 * Failure to an error dialog.
 */
package io.bratavo.voi.b2b

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dialogs.showAlertDialog as showDialog
import io.bratavo.voi.R
import io.bratavo.voi.b2b.B2BPaymentRegistrationViewModel.RegistrationState
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class B2BPaymentRegistrationFragment : Hilt_B2BPaymentRegistrationFragment() {

    private val viewModel: B2BPaymentRegistrationViewModel by viewModels()

    @Inject
    lateinit var injector: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_b2b_payment_registration, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so dialogs
        // are never raised on a detached view, and recreating the view does not stack extra
        // observers.
        viewModel.keeperEvents.observe(viewLifecycleOwner, ::onKeeperEvent)
        viewModel.riderEvents.observe(viewLifecycleOwner, ::onRiderEvent)
    }

    private fun onKeeperEvent(state: RegistrationState) {
        when (state) {
            RegistrationState.Success -> showSuccessDialog()
            RegistrationState.Failure -> showErrorDialog()
        }
    }

    private fun onRiderEvent(state: RegistrationState) {
        when (state) {
            RegistrationState.Success -> showSuccessDialog()
            RegistrationState.Failure -> showErrorDialog()
        }
    }

    fun showSuccessDialog() {
        showDialog(getString(2132020472), getString(2132017345))
    }

    /**
     * Unlike the success dialog, this one passes an explicit OK button label instead of relying on
     * the dialog helper's default buttons.
     */
    fun showErrorDialog() {
        showDialog(
            getString(R.string.unable_to_register),
            getString(R.string.b2b_payment_cannot_proceed),
            positiveButtonText = getString(R.string.ok)
        )
    }
}
