/*
 * Handles embed actions, acting only on Oyster effects that parse to a pay-as-you-go pricing
 * preference action; every other action is ignored.
 */
package io.bratavo.voi.wallet

import app.payment.button.EmbedAction
import kotlinx.coroutines.launch
import app.oyster.embed.OysterEffectParser

/**
 * Function reference to [WalletViewModel]'s Oyster effect handler.
 */
class ViewModelEventRef(
    private val viewModel: WalletViewModel,
) : (EmbedAction) -> Unit {
    override fun invoke(p1: EmbedAction) {
        if (p1 is EmbedAction.OysterEffect) {
            when (val oysterAction = OysterEffectParser.parseAction(p1)) {
                is OysterEffectParser.OysterAction.OysterSetPaygPricingPreferenceAction -> {
                    // The backend call and reload run in a launched coroutine, so invoke returns
                    // at once without waiting for them.
                    viewModel.launch {
                        OysterEffectCoroutine(viewModel, oysterAction)
                    }
                }
                else -> {}
            }
        }
    }
}
