/*
 * Picks a drawable for the theme-chosen vehicle model and draws it in a data.width by data.height
 * box with Fit scaling. When the resolver yields null, it falls back to an empty node of the same
 * size.
 */
package app.ui.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.browser.AppUtils
import app.embed.StretchedEmbedConfig
import io.bratavo.oyster.Gen.VehicleModelData
import io.bratavo.oyster.Gen.VehicleModel

@Composable
fun VehicleModelImage(data: VehicleModelData, config: StretchedEmbedConfig) {
    val model = data.resolver.resolve(config.theme)

    if (model != null) {
        // Drawable resource for each vehicle model
        val drawableId = when (model) {
            VehicleModel.EBIKE_E4 -> 2131232583
            VehicleModel.EBIKE_E4_X -> 2131232584
            VehicleModel.EBIKE_EL_1 -> 2131232585
            VehicleModel.SCOOTER_V4 -> 2131232586
            VehicleModel.SCOOTER_V5 -> 2131232587
            VehicleModel.SCOOTER_V8 -> 2131232588
            VehicleModel.SCOOTER_V9 -> 2131232589
        }
        Image(
            painter = painterResource(drawableId),
            contentDescription = null,
            modifier = config.modifier.size(data.width, data.height),
            contentScale = ContentScale.Fit,
        )
    } else {
        // Keeping the same size modifier on the placeholder holds the image's space, so the
        // surrounding layout does not move when no model resolves.
        AppUtils.emitLayoutNode(currentComposer, config.modifier.size(data.width, data.height))
    }
}
