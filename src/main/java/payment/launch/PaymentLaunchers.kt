/*
 * Supplies launcher lists to a payment method navigation handler. One overload builds them from
 * any Context, and the other from an Activity paired with an ActivityResultLauncher for intents.
 */
package payment.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationHandler
import oq.AbstractPaymentMethodLauncherParams

interface PaymentLaunchers : PaymentMethodNavigationHandler {

    fun getLaunchers(context: Context): List<Launcher<AbstractPaymentMethodLauncherParams>>

    fun getLaunchers(
        context: Activity,
        launcher: ActivityResultLauncher<Intent>,
    ): List<Launcher<AbstractPaymentMethodLauncherParams>>
}
