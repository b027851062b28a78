// A stand-in for the Primer checkout SDK's listener (not served): what the sheet reports back.
package io.primer.android

import io.primer.android.completion.PrimerErrorDecisionHandler
import io.primer.android.completion.PrimerResumeDecisionHandler
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData

interface PrimerCheckoutListener {
    fun onFailed(error: PrimerError, errorHandler: PrimerErrorDecisionHandler?) {}

    fun onFailed(error: PrimerError, checkoutData: PrimerCheckoutData?, errorHandler: PrimerErrorDecisionHandler?) {
        onFailed(error, errorHandler)
    }

    fun onDismissed() {}

    /** The sheet tokenized (with a VAULT intent, vaulted) the rider's payment method. */
    fun onTokenizeSuccess(paymentMethodTokenData: PrimerPaymentMethodTokenData, decisionHandler: PrimerResumeDecisionHandler) {}
}
