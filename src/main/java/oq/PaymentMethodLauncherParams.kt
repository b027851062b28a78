/*
 * Launcher params that also store the session intent and optional initial launcher params as
 * properties, with value-style toString, hashCode and equals over all three fields.
 */
package oq

import io.primer.android.PrimerSessionIntent
import io.primer.android.paymentmethods.common.InitialLauncherParams

class PaymentMethodLauncherParams(
    paymentMethodType: String,
    val sessionIntent: PrimerSessionIntent,
    val initialLauncherParams: InitialLauncherParams?,
) : AbstractPaymentMethodLauncherParams(
        paymentMethodType,
        sessionIntent,
    ) {
    override fun toString(): String =
        "PaymentMethodLauncherParams(paymentMethodType=" +
            paymentMethodType +
            ", sessionIntent=" +
            sessionIntent +
            ", initialLauncherParams=" +
            initialLauncherParams +
            ")"

    /**
     * Combines the three fields with the usual 31 multiplier; a null initialLauncherParams
     * contributes 0, so objects equal under equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = paymentMethodType.hashCode()
        result = result * 31 + sessionIntent.hashCode()
        result = result * 31 + (initialLauncherParams?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodLauncherParams) return false

        // A negated OR of inequalities: true only when type, intent and initial params all match.
        return !(
            paymentMethodType != other.paymentMethodType ||
                sessionIntent != other.sessionIntent ||
                initialLauncherParams != other.initialLauncherParams
        )
    }
}
