/*
 * Holds the home screen's composable content as ready-made lambda values. These cover a status
 * label, a colored overlay strip, the selected-vehicle and selected-zone panels inflated from XML
 * view bindings, and a centered icon with a title and hint text. Three of them take an
 * AnimatedVisibilityScope receiver, so they can only be passed where that scope is supplied. The
 * other two are plain composables. The two view-binding panels reuse the shared inflater instances
 * kept in the companions of VehiclesInfoInflater and ZoneInfoInflater.
 */
package app.ui.lambdas2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.compose.foundation.Image
import app.ui.modifiers.insetsPadding
import app.ui.theme.Dimens
import theme.LocalColors
import app.ui.theme2.MaterialText
import app.ui.tooltip.AppTheme
import io.bratavo.voi.R
import io.bratavo.voi.home.StatusLabel

object HomeComposables {
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        { StatusLabel() }
    /**
     * The Spacer has no content, so its size comes only from its modifier chain. Because
     * background comes before insetsPadding, the overlay color also covers any space that modifier
     * adds.
     */
    val backgroundBoxLambda: @Composable () -> Unit = {
        Spacer(Modifier.fillMaxWidth().background(LocalColors.current.surface.overlay.enabled, RectangleShape).insetsPadding())
    }
    val arrangedColumnLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            AndroidViewBinding(VehiclesInfoInflater.inflater)
            // Leaves a gap of Dimens.spacing below the vehicle panel before whatever follows the
            // column.
            Spacer(Modifier.height(Dimens.spacing))
        }
    }
    val animatedContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        AndroidViewBinding(ZoneInfoInflater.inflater, Modifier.padding(Dimens.spacing))
    }
    val iconWithTitleLambda: @Composable () -> Unit = {
        Column(
            Modifier.padding(Dimens.spacing),
            Arrangement.Top,
            Alignment.CenterHorizontally,
        ) {
            // A null content description marks the compass image as decorative, so accessibility
            // services skip it.
            Image(painterResource(R.drawable.ic_compass_white), null)
            Spacer(Modifier.height(Dimens.spacing))
            MaterialText(
                text = stringResource(R.string.your_next_jouney),
                style = AppTheme.typography.h3,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(Dimens.spacing))
            MaterialText(
                text = stringResource(R.string.to_activate_tracking),
                style = AppTheme.typography.b1,
                textAlign = TextAlign.Center,
            )
        }
    }
}
