package io.bratavo.voi.wallet

import kotlinx.coroutines.flow.update
import app.oyster.embed.OysterEffectParser
import app.result.Result2

/**
 * Sends the selected pay-as-you-go pricing preference to the backend and, on success,
 * stores the reloaded pay-as-you-go data in the wallet state.
 */
suspend fun OysterEffectCoroutine(
    viewModel: WalletViewModel,
    oysterAction: OysterEffectParser.OysterAction.OysterSetPaygPricingPreferenceAction,
) {
    val result = viewModel.backend.setPaygPricingOption(oysterAction.selectedOption)
    // On failure, state stays unchanged and no reload happens.
    if (result is Result2.Failure) {
        return
    }
    // A null document also leaves paygMethod as it was.
    val paygMethod = with(WalletViewModel) { viewModel.fetchPaygMethodDocument() } ?: return
    viewModel.state.update { state ->
        state.copy(paygMethodDocument = paygMethod)
    }
}
