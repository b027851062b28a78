package app.embed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.payment.button.EmbedAction
import app.payment.button.PaymentButton
import io.bratavo.oyster.Gen
import io.bratavo.oyster.ThemedColorHolder
import java.net.URL

/**
 * Carries render-time dependencies for server-driven embed/layout composables.
 * Open so subclasses (StretchedEmbedConfig, FlaggedEmbedConfig) can add extras.
 *
 * @param theme     The theme used by the embed content.
 * @param onEffect  Handler for app-level effects (navigation, tracking, sheets).
 * @param buildEmbed Builder for the composable content of an embed.
 */
open class EmbedConfig(
  val theme: Gen.Theme,
  val onEffect: (EmbedAction) -> Unit,
  val buildEmbed: (PaymentButton) -> (@Composable (Modifier) -> Unit)?,
) {
  /** Copy constructor used by subclasses. */
  constructor(other: EmbedConfig) : this(other.theme, other.onEffect, other.buildEmbed)

  /**
   * Effects are handled in list order, with at most one onEffect call each; an effect that is
   * skipped via continue does not stop the loop.
   */
  fun handleEffects(effects: List<Gen.Effect>) {
    for (effect in effects) {
      when (effect) {
        is Gen.OpenScreen -> onEffect(EmbedAction.Navigate(effect.destination))
        is Gen.ShowSheet -> {
          onEffect(EmbedAction.ShowSheet(effect.sheet, toPresentation(effect.presentation)))
        }
        is Gen.ShowEmbed -> {
          // A ShowEmbed without an embed is dropped and the next effect is handled.
          val config = effect.embed ?: continue
          onEffect(EmbedAction.ShowEmbed(ThemedColorHolder(config), toPresentation(effect.presentation)))
        }
        is Gen.OpenUrlData -> {
          // Only https URLs on the known API hosts are opened.
          val uri = runCatching { URL(effect.url) }.getOrNull()
            ?.takeIf { it.protocol == "https" && (it.host == "api.service.example" || it.host == "api.stage.service.example") }
            ?: continue
          onEffect(EmbedAction.OpenUrl(
            uri,
            effect.header?.let { ThemedColorHolder(it) },
            effect.footer?.let { ThemedColorHolder(it) },
            toPresentation(effect.presentation),
          ))
        }
        is Gen.CloseEffect -> onEffect(EmbedAction.Close)
        is Gen.DismissEffect -> onEffect(EmbedAction.Dismiss)
        is Gen.OpenLinkData -> {
          // Unlike OpenUrlData, any https host is accepted here; a URL the constructor rejects is
          // dropped silently.
          val uri = runCatching { URL(effect.url) }.getOrNull()?.takeIf { it.protocol == "https" } ?: continue
          onEffect(EmbedAction.OpenLink(uri))
        }
        is Gen.Tracking -> onEffect(EmbedAction.Track(effect.event, effect.properties ?: emptyMap()))
        is Gen.ActionEffect -> onEffect(EmbedAction.ActionUri(effect.uri))
      }
    }
  }

  companion object {
    /**
     * JvmStatic lets Java callers use EmbedConfig.toPresentation directly. The when has no else
     * branch, so every PresentationKind must map to one Presentation.
     */
    @JvmStatic
    fun toPresentation(kind: Gen.PresentationKind): EmbedAction.Presentation = when (kind) {
      Gen.PresentationKind.PUSH -> EmbedAction.Presentation.PUSH
      Gen.PresentationKind.FLEX_SHEET -> EmbedAction.Presentation.FLEX_SHEET
      Gen.PresentationKind.FULL_SHEET -> EmbedAction.Presentation.FULL_SHEET
      Gen.PresentationKind.DIALOG -> EmbedAction.Presentation.DIALOG
    }
  }
}
