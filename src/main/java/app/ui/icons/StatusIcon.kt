/*
 * Turns a theme-chosen status icon key into a drawable and draws it tinted at a fixed square size.
 * The resolver in data picks the key for config.theme, and a when expression maps that key to a
 * drawable ID for painterResource. data.color is resolved against the same theme to give the tint,
 * so one drawable can serve every theme.
 */
package app.ui.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.browser.AppUtils
import app.embed.StretchedEmbedConfig
import io.bratavo.oyster.Gen.StatusIconData
import io.bratavo.oyster.Gen.IconKey as StatusIconType

/**
 * Draws the icon resolved from config.theme, or an empty layout node carrying the same modifier
 * when nothing resolves.
 */
@Composable
fun StatusIcon(data: StatusIconData, config: StretchedEmbedConfig) {
    // A null result here is the only way to reach the placeholder branch.
    val iconType = data.resolver.resolve(config.theme)

    if (iconType != null) {
        // Drawable resource for each status icon type
        val drawableId = when (iconType) {
            StatusIconType.FILLED_ACTIVE -> 2131231736
            StatusIconType.FILLED_CIRCLE_PAUSE -> 2131231738
            StatusIconType.FILLED_CIRCLE_PERCENTAGE -> 2131231739
            StatusIconType.FILLED_CIRCLE_RESERVATION -> 2131231740
            StatusIconType.FILLED_CIRCLE_BUSINESS -> 2131231737
            StatusIconType.FILLED_DISCOUNT -> 2131231741
            StatusIconType.FILLED_VALID -> 2131231742
            StatusIconType.ALERT_ERROR -> 2131231707
            StatusIconType.ALERT_INFO -> 2131231708
            StatusIconType.ALERT_QUESTION -> 2131231709
            StatusIconType.ALERT_WARNING -> 2131231710
            StatusIconType.BATTERY25 -> 2131231718
            StatusIconType.BATTERY50 -> 2131231719
            StatusIconType.BATTERY75 -> 2131231720
            StatusIconType.BATTERY100 -> 2131231717
            StatusIconType.ARROW_UP -> 2131231716
            StatusIconType.ARROW_DOWN -> 2131231711
            StatusIconType.ARROW_LEFT -> 2131231712
            StatusIconType.ARROW_RIGHT -> 2131231714
            StatusIconType.ARROW_RETURN -> 2131231713
            StatusIconType.ARROW_SWOOP -> 2131231715
            StatusIconType.CHEVRON_UP -> 2131231732
            StatusIconType.CHEVRON_DOWN -> 2131231725
            StatusIconType.CHEVRON_LEFT -> 2131231730
            StatusIconType.CHEVRON_RIGHT -> 2131231731
            StatusIconType.CHEVRON_LARGE_UP -> 2131231729
            StatusIconType.CHEVRON_LARGE_DOWN -> 2131231726
            StatusIconType.CHEVRON_LARGE_LEFT -> 2131231727
            StatusIconType.CHEVRON_LARGE_RIGHT -> 2131231728
            StatusIconType.CHECK -> 2131231724
            StatusIconType.CROSS -> 2131231734
            StatusIconType.MENU_DOTS -> 2131231744
            StatusIconType.PLUS -> 2131231745
            StatusIconType.QR_CODE -> 2131231746
            StatusIconType.LOCKED -> 2131231743
            StatusIconType.UNLOCKED -> 2131231750
            StatusIconType.STOPWATCH -> 2131231748
            StatusIconType.STOPWATCH_PADLOCK -> 2131231749
            StatusIconType.CLOCK_WITH_COINS -> 2131231733
            StatusIconType.CALENDAR -> 2131231723
            StatusIconType.BRIEFCASE -> 2131231722
            StatusIconType.WALLET -> 2131231751
            StatusIconType.DISTANCE_PRICE -> 2131231735
            StatusIconType.BIKE -> 2131231721
            StatusIconType.SCOOTER -> 2131231747
        }
        // No contentScale is passed, so Image's default scaling fits the drawable inside
        // data.size.
        Image(
            painter = painterResource(drawableId),
            contentDescription = null,
            modifier = config.modifier.size(data.size),
            colorFilter = ColorFilter.tint(data.color.resolve(config.theme)),
        )
    } else {
        // data.size is applied in both branches, so the icon's footprint stays the same whether or
        // not a key resolves.
        AppUtils.emitLayoutNode(currentComposer, config.modifier.size(data.size))
    }
}
