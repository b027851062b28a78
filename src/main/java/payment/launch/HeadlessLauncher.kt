/*
 * Starts HeadlessActivity for PaymentMethodLauncherParams. canHandle accepts only that params
 * type, and launch puts the params into the intent under the LAUNCHER_PARAMS key.
 */
package payment.launch

import android.content.Context
import android.content.Intent
import io.primer.paymentMethodCoreUi.core.ui.HeadlessActivity
import oq.AbstractPaymentMethodLauncherParams
import oq.PaymentMethodLauncherParams

internal class HeadlessLauncher(private val context: Context) : BaseLauncher() {

    override fun canHandle(params: AbstractPaymentMethodLauncherParams): Boolean {
        return params is PaymentMethodLauncherParams
    }

    override fun launch(params: AbstractPaymentMethodLauncherParams) {
        // The cast throws for any other params type, so callers must check canHandle first.
        val launcherParams = params as PaymentMethodLauncherParams
        val intent = Intent(context, HeadlessActivity::class.java)
            .putExtra("LAUNCHER_PARAMS", launcherParams)

        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
