package app.embed

import androidx.compose.ui.Modifier

/**
 * Embed config that also carries the stretch modifiers, the fill flags and a base [Modifier] for layout content.
 */
class StretchedEmbedConfig(
  config: EmbedConfig,
  val horizontalStretch: (Modifier, Float) -> Modifier,
  val verticalStretch: (Modifier, Float) -> Modifier,
  val fillWidth: Boolean,
  val fillHeight: Boolean,
  val modifier: Modifier = Modifier,
) : EmbedConfig(config)
