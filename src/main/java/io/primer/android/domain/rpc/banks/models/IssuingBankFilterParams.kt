/*
 * Carries the text used to filter issuing banks, passed as Params.
 */
package io.primer.android.domain.rpc.banks.models

import io.primer.android.core.domain.Params

internal data class IssuingBankFilterParams(val text: String) : Params
