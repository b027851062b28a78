package app.embed

/**
 * Layers a boolean flag onto [StretchedEmbedConfig].
 */
class FlaggedEmbedConfig(
  config: StretchedEmbedConfig,
  val enabled: Boolean,
) : EmbedConfig(config)
