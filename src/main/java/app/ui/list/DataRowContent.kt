/*
 * Renders a DataRow by wrapping its effects in a pay button and asking config to turn that into an
 * embed. If config returns a composable, it is drawn with config's modifier; otherwise the row's
 * flowChild is rendered, or nothing if that is null too.
 */
package app.ui.list

import app.embed.RenderContent
import app.embed.StretchedEmbedConfig
import app.payment.button.PaymentButton.ApplePayButton
import io.bratavo.oyster.Gen
import androidx.compose.runtime.Composable

@Composable
internal fun Content(data: Gen.DataRow, config: StretchedEmbedConfig) {
    val mainButton = data.let {
        // The lambda defers handleEffects until a press; a height of 0 or less becomes null, e.g.
        // 0 gives null while 48 stays 48.
        val payButton = ApplePayButton(
            onPress = { config.handleEffects(data.effects) },
            height = it.height.takeIf { height -> height > 0 }
        )

        config.buildEmbed(payButton)
    }

    if (mainButton != null) {
        mainButton(config.modifier)
    } else {
        val footer = data.flowChild

        // With no embed and no flowChild, this row draws nothing.
        if (footer != null) {
            RenderContent(footer, config)
        }
    }
}
