/*
 * Routes embed actions from a rendered document. Actions that show another document are written
 * into shared dialog or sheet state that the hosting composable observes. URL and tracking actions
 * are handled here, and any other action goes to the caller's onEffect callback.
 */
package app.oyster.embed

import analytics.AnalyticsEvent2
import analytics.EventTracker
import android.content.Context
import androidx.compose.runtime.MutableState
import app.dispatch4.AppHelpers
import app.payment.button.EmbedAction
import io.bratavo.oyster.ThemedColorHolder

internal class OysterEffectHandler(
    private val context: Context,
    private val eventTracker: EventTracker,
    private val onEffect: (EmbedAction) -> Unit,
    private val dialogState: MutableState<ThemedColorHolder?>,
    private val sheetState: MutableState<EmbedAction.ShowDocument?>,
) : (EmbedAction) -> Unit {
    override fun invoke(effect: EmbedAction) {
        effect.toString()

        // A dialog stores only the inner document; the overlay's dismiss handler resets this state
        // to null.
        if (effect is EmbedAction.ShowDocument && effect.presentation == EmbedAction.Presentation.DIALOG) {
            dialogState.value = effect.document
            return
        }

        // Sheets keep the whole action so the host can read its presentation and pick full or
        // flexible height.
        if (effect is EmbedAction.ShowDocument && (effect.presentation == EmbedAction.Presentation.FLEX_SHEET || effect.presentation == EmbedAction.Presentation.FULL_SHEET)) {
            sheetState.value = effect
            return
        }

        // A ShowDocument with any other presentation falls through to onEffect. Track property
        // values are converted with toString, so the analytics event only ever holds strings.
        when (effect) {
            is EmbedAction.OpenUrl -> AppHelpers.openUriOrFallback(AppHelpers.toUri(effect.url), context, null)
            is EmbedAction.Track -> eventTracker.track(
                AnalyticsEvent2(
                    name = effect.name,
                    properties = effect.properties.mapValues { it.value.toString() }
                )
            )
            else -> onEffect(effect)
        }
    }
}
