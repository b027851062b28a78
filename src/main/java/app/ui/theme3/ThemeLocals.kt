package app.ui.theme3

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.graph.wiring.ReefColorTokens
import design.spacing.ReefSpacingTokens
import typography.ReefTypographyTokens

/**
 * The theme's composition locals, provided by ThemedSurface.ThemedContent. Each default throws
 * IllegalStateException, so a missing provider fails when read instead of falling back to some value.
 */
val ColorsLocal: ProvidableCompositionLocal<ReefColorTokens> =
    staticCompositionLocalOf<ReefColorTokens> {
        error("No colors provided")
    }

/**
 * Despite its name, this local carries the spacing tokens.
 */
val ShapesLocal: ProvidableCompositionLocal<ReefSpacingTokens> =
    staticCompositionLocalOf<ReefSpacingTokens> {
        error("No shapes provided")
    }

val TypographyLocal: ProvidableCompositionLocal<ReefTypographyTokens> =
    staticCompositionLocalOf<ReefTypographyTokens> {
        error("No typography provided")
    }

val DimensionsLocal: ProvidableCompositionLocal<AccountLinkDimensions> =
    staticCompositionLocalOf<AccountLinkDimensions> {
        error("No dimensions provided")
    }

/** The same locals under the names the feedback screens import them by. */
val CurrentColours: ProvidableCompositionLocal<ReefColorTokens> get() = ColorsLocal
val CurrentShapes: ProvidableCompositionLocal<ReefSpacingTokens> get() = ShapesLocal
val CurrentTypography: ProvidableCompositionLocal<ReefTypographyTokens> get() = TypographyLocal

/** The same locals under the names the Reef screens import them by. */
val LocalReefColors: ProvidableCompositionLocal<ReefColorTokens> get() = ColorsLocal
val LocalReefSpacing: ProvidableCompositionLocal<ReefSpacingTokens> get() = ShapesLocal
val LocalReefTypography: ProvidableCompositionLocal<ReefTypographyTokens> get() = TypographyLocal

/**
 * The Reef icon set under its token names, as drawable resource ids (read as
 * `ThemedSurface.IconsLocal.current.drawables.<name>`). Only the tokens the screens read are here.
 */
class ReefIcons(val drawables: Drawables = Drawables()) {
    class Drawables(
        val payment_method: Int = io.bratavo.voi.R.drawable.ic_round_credit_card_24,
        val feather_tag: Int = io.bratavo.voi.R.drawable.ic_discount,
        val navigation_bicycle: Int = io.bratavo.voi.R.drawable.ic_bike,
        val navigation_scooter: Int = io.bratavo.voi.R.drawable.ic_scooter,
        val clothing_mask: Int = io.bratavo.voi.R.drawable.ic_selfie,
        val navigation_scooter_rental: Int = io.bratavo.voi.R.drawable.ic_scooter_filled,
    )
}

/** The icon set is the same in every theme, so it needs no provider. */
val IconsLocal: ProvidableCompositionLocal<ReefIcons> = staticCompositionLocalOf { ReefIcons() }
