package app.embed

import androidx.compose.runtime.Composable
import app.compose2.CodeLabelContent
import io.bratavo.oyster.Gen

/**
 * Entry point for rendering a [Gen.EmbedNode] server-driven payload with the given [EmbedConfig].
 */
@Composable
fun RenderEmbed(data: Gen.EmbedNode, config: EmbedConfig) {
  // Adds nothing of its own; the config is handed on unchanged.
  CodeLabelContent(data, config)
}
