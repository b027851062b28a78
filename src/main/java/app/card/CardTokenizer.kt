/*
 * Tokenizes a card and turns every outcome into a TokenizeResult instead of letting errors escape.
 * It logs a started event, reads the client configuration, and then either sends the card as a
 * JSON body (when the feature flag lists "tokenize_credit_cards") or hands the card object to the
 * repository. The response goes through parseResponse, and any error on the way ends in
 * handleError, which logs a failed event and wraps the exception. The one exception that is not
 * wrapped is coroutine cancellation, which is rethrown.
 */
package app.card

import android.content.Context
import app.util.bridge.AnalyticsEventParams
import app.util.bridge.ContextMenuDefaults
import app.util.bridge.GameLifecycleObserver
import app.util.bridge.ResolvedFeature
import com.braintreepayments.api.core.BraintreeException
import com.braintreepayments.api.core.InvalidArgumentException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject

class CardTokenizer @Throws(InvalidArgumentException::class) constructor(
    context: Context,
    authorization: String
) {
    private val client: GameLifecycleObserver = GameLifecycleObserver(context, authorization)
    private val cardRepository = ContextMenuDefaults(client)
    private val analyticsParams = ResolvedFeature.instance
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    suspend fun tokenizeCard(card: CompactItemUpdate): TokenizeResult {
        analyticsParams.reset()

        client.sendAnalyticsEvent("card:tokenize:started")

        return try {
            val configuration = client.getConfiguration()
            // When the feature is enabled the card is sent as a JSON body, otherwise as the card itself.
            val cardJson = if (configuration.featureConfig.isEnabled &&
                configuration.featureConfig.features.contains(
                    "tokenize_credit_cards")) {
                // The session id is set on the card before buildJson runs, so it is already in
                // place when the body is built.
                card.sessionId = analyticsParams.sessionId
                cardRepository.tokenizeJson(card.buildJson())
            } else {
                cardRepository.tokenizeCard(card)
            }

            parseResponse(cardJson)
        } catch (e: Exception) {
            // Rethrowing cancellation lets the coroutine stop as a cancellation, rather than being
            // counted and returned as a failed tokenization.
            if (e is CancellationException) throw e
            handleError(e)
        }
    }

    @Throws(JSONException::class)
    private fun parseResponse(json: JSONObject): TokenizeResult =
        if (json.has("errors") && json.getJSONArray("errors").length() > 0) {
            handleError(BraintreeException(json.toString()))
        } else {
            try {
                val cardResult = TokenizedCard.fromJson(json)

                // The succeeded event is sent only after fromJson has returned, so a parse failure
                // logs only the failed event.
                client.sendAnalyticsEvent("card:tokenize:succeeded")

                TokenizeResult.Success(cardResult)
            } catch (e: JSONException) {
                handleError(e)
            }
        }

    private fun handleError(e: Exception): TokenizeResult.Failure {
        // The message may be null, and it is passed through unchanged.
        client.sendAnalyticsEvent("card:tokenize:failed", AnalyticsEventParams(errorMessage = e.message))

        return TokenizeResult.Failure(e)
    }
}
