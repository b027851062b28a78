/*
 * Turns card inputs into a token intent id through one JalriViaElements client per collector,
 * built with an API key read from string resources.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import com.jalrivia.elements.model.CreateTokenIntentRequest
import com.jalrivia.elements.service.JalriViaElements
import io.bratavo.voi.R
import app.resources.ResourceProvider

class JalriViaCardCollector(
    resourceProvider: ResourceProvider,
) {
    val elements = JalriViaElements.builder()
        .apiKey(resourceProvider.getFormattedString(R.string.p_card_api_key))
        .build()

    /**
     * Wraps the inputs in a request of type card and returns only the created intent's id; errors
     * from the call are not caught here.
     */
    internal suspend fun createTokenIntent(inputs: CardFormInputs) =
        elements.createTokenIntent(
            request =
                CreateTokenIntentRequest(
                    type = TOKEN_INTENT_TYPE_CARD,
                    data = inputs,
                ),
        ).id

    private companion object {
        const val TOKEN_INTENT_TYPE_CARD = "card"
    }
}
