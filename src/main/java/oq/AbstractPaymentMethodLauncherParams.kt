/*
 * Serializable base for launcher params; only paymentMethodType is kept as a property.
 */
package oq

import io.primer.android.PrimerSessionIntent
import java.io.Serializable

abstract class AbstractPaymentMethodLauncherParams(
    val paymentMethodType: String,
    sessionIntent: PrimerSessionIntent,
) : Serializable
