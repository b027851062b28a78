package io.bratavo.oyster

import androidx.compose.runtime.Composable
import app.embed.EmbedConfig
import embed.RenderEmbed

object DocumentRenderer {

    @JvmStatic
    @Composable
    fun RenderDocument(
        document: DocumentData,
        theme: OysterTheme,
        onEffect: (Any?) -> Unit,
        buildEmbed: (Any?) -> Any?,
    ) {

        // This when is used as an expression, so it must cover every OysterTheme value. Each one
        // maps to the matching Gen.Theme.
        when (theme) {
            OysterTheme.LIGHT -> {
                Gen.Theme.LIGHT
            }
            OysterTheme.DARK -> {
                Gen.Theme.DARK
            }
        }.also { selectedTheme ->
            RenderEmbed(
                document.sdui,
                EmbedConfig(selectedTheme, onEffect, buildEmbed),
            )
        }
    }
}
