// A stand-in for the Primer checkout SDK's entry point (io.primer:android, served by no registry):
// it keeps the settings and listener it is configured with and the payment sheet session it was
// asked to show. No payment method is ever added or paid here: showing a sheet ends as the user
// closing it (onDismissed), unless a test's own call has set another outcome first (a failure, or
// a payment method the sheet vaults: onTokenizeSuccess with that token).
package io.primer.android

import android.content.Context
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.completion.PrimerResumeDecisionHandler
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData

class Primer private constructor() {

    /** A payment sheet session opened by [showPaymentMethod]. */
    data class Session(
        val clientToken: String,
        val paymentMethodType: String,
        val sessionIntent: PrimerSessionIntent,
    )

    var settings: PrimerSettings? = null
        private set
    var listener: PrimerCheckoutListener? = null
        private set
    /** The sheet currently shown, null once dismissed. */
    var session: Session? = null
        private set

    /** Set by a test to make the next sheet fail with this error instead of being dismissed. */
    var nextFailure: PrimerError? = null

    /** Set by a test to make the next sheet vault a payment method with this token instead of being dismissed. */
    var nextVaultedToken: String? = null

    fun configure(settings: PrimerSettings? = null, listener: PrimerCheckoutListener? = null) {
        this.settings = settings
        this.listener = listener
    }

    fun showPaymentMethod(
        context: Context,
        clientToken: String,
        paymentMethodType: String,
        sessionIntent: PrimerSessionIntent,
    ) {
        session = Session(clientToken, paymentMethodType, sessionIntent)
        val failure = nextFailure
        nextFailure = null
        val vaulted = nextVaultedToken
        nextVaultedToken = null
        if (failure != null) {
            listener?.onFailed(failure, null, null)
        } else if (vaulted != null) {
            listener?.onTokenizeSuccess(PrimerPaymentMethodTokenData(vaulted), object : PrimerResumeDecisionHandler {})
        } else {
            listener?.onDismissed()
        }
    }

    /** Closes the sheet that is shown, if any. */
    fun c() {
        session = null
    }

    companion object {
        @JvmStatic
        val instance: Primer by lazy { Primer() }
    }
}
