/*
 * Params for loading issuing banks: config id, optional payment method and locale.
 */
package io.primer.android.domain.rpc.banks.models

import io.primer.android.core.domain.Params

import java.util.Locale

internal data class IssuingBankParams(
    val paymentMethodConfigId: String,
    val paymentMethod: String?,
    val locale: Locale
) : Params
