/*
 * Renders the verification screen with a view model from Compose's viewModel(), and its callback
 * pops the given fragment's navigation back stack to close it.
 */
package io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.viewmodel.compose.viewModel
import pelsanix.verification.VerificationScreen

@Composable
fun PelsanixVerificationContent(fragment: PelsanixVerificationFragment) {
    VerificationScreen(viewModel = viewModel()) {
        fragment.findNavController().popBackStack()
    }
}
