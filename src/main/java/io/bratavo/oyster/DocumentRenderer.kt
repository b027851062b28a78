/*
 * Draws a themed document as embed content. The OysterTheme picks the matching Gen theme. The
 * document's sdui content, if present, goes to RenderEmbed in an EmbedConfig with that theme and
 * both callbacks.
 */
package io.bratavo.oyster

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.embed.EmbedConfig
import app.embed.RenderEmbed
import app.payment.button.EmbedAction
import app.payment.button.PaymentButton

object DocumentRenderer {

    @JvmStatic
    @Composable
    fun renderDocument(
        document: ThemedColorHolder,
        theme: OysterTheme,
        onEffect: (EmbedAction) -> Unit,
        resolveExternal: (PaymentButton) -> (@Composable (Modifier) -> Unit)?,
    ) {

        // The when's value feeds also, so it must cover every OysterTheme value; a new theme needs
        // a branch here.
        when (theme) {
            OysterTheme.LIGHT -> {
                Gen.Theme.LIGHT
            }
            OysterTheme.DARK -> {
                Gen.Theme.DARK
            }
        }.also { selectedTheme ->
            // A document without content draws nothing.
            document.data.sdui?.let { content ->
                RenderEmbed(
                    content,
                    EmbedConfig(selectedTheme, onEffect, resolveExternal),
                )
            }
        }
    }
}
