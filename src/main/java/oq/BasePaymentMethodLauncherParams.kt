/*
 * Open concrete subclass that forwards both arguments unchanged to the abstract base.
 */
package oq

import io.primer.android.PrimerSessionIntent

open class BasePaymentMethodLauncherParams(
    paymentMethodType: String,
    sessionIntent: PrimerSessionIntent,
) : AbstractPaymentMethodLauncherParams(
        paymentMethodType,
        sessionIntent,
    )
