package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.snackbar.SnackbarHelper
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R

/**
 * Each callback is remembered and keyed on its owner, so recomposition reuses the same instance
 * until the fragment changes. The callbacks are the bodies of the R8-merged dispatchers the host
 * passed (DependencyFactory 1, ServiceProvider 6, DispatchingFunction2 0).
 */
@Composable
fun ManagePaymentMethodsContent(
    destination: ManagePaymentDestination,
    fragment: ManagePaymentMethodsHostFragment
) {
    AddPaymentScreen(
        destination,
        // Pops back and passes payment_manual_billing as the result id.
        remember(fragment) { { fragment.navigationHelper.popBackWithResult(fragment, R.id.payment_manual_billing); Unit } },
        remember(fragment) {
            {
                // Both strings are read from the host's resources before navigation is requested,
                // while the fragment is still the current destination.
                val title = fragment.getString(2132018094)
                val message = fragment.getString(2132020718)
                SnackbarHelper.showSnackbar(fragment, title, message)
                fragment.findNavController().navigateUp()
                Unit
            }
        },
        remember(fragment) { { message: String?, tag: String -> SnackbarHelper.showSnackbar(fragment, message, tag) } },
    )
}
