// A stand-in for the Primer checkout SDK's settings (not served), with the options callers set.
package io.primer.android.data.settings

import io.primer.android.ui.settings.PrimerUIOptions
import java.util.Locale

data class PrimerSettings(
    val locale: Locale = Locale.getDefault(),
    val paymentMethodOptions: PrimerPaymentMethodOptions = PrimerPaymentMethodOptions(),
    val uiOptions: PrimerUIOptions = PrimerUIOptions(),
)
