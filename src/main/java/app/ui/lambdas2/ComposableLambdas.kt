/*
 * Holds composable lambdas as `val`s of a singleton, so each read returns the same lambda instance
 * wherever it is passed as content. Two lambdas draw nothing. Three run inside an
 * `AnimatedVisibilityScope`. The rest show a themed surface, a progress indicator, top controls,
 * or an Android view binding created by `SelectedZoneInfoInflater`.
 */
package app.ui.lambdas2

import actions.ViewBindingUpdate
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.compose.layout.InspectorModifiers
import app.compose.layout.PaddingModifiers
import app.ui.theme.Dimens
import app.ui.theme3.ThemedSurface
import io.bratavo.voi.home.DestinationHomeKt
import locals.ThemeLocals

/**
 * A singleton providing lambdas for composable functions.
 */
object ComposableLambdas {
    val emptyContentLambda: @Composable () -> Unit = {}
    /**
     * Hosts the selected zone info layout through the inflater factory, padded by
     * `Dimens.spacing`, with `ViewBindingUpdate(1)` passed as the update argument.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        AndroidViewBinding(SelectedZoneInfoInflater.factory, PaddingModifiers.padding(Modifier, Dimens.spacing), ViewBindingUpdate(1))
    }
    val animatedVisibilityHomeLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        DestinationHomeKt.StatusLabel()
    }
    /**
     * Reads the surface background colour from `ThemeLocals.LocalColors`, so the colour follows
     * whichever theme is current at the point of composition.
     */
    val surfaceBackgroundLambda: @Composable () -> Unit = {
        ThemedSurface(
            InspectorModifiers.decorate(
                androidx.compose.foundation.m_2.b(
                    androidx.compose.foundation.layout.n_2.e(Modifier, 1.0f),
                    ThemeLocals.LocalColors.current.background.surface.color,
                    androidx.compose.ui.graphics.t_2.a
                )
            )
        )
    }
    val emptyScaffoldLambda: @Composable () -> Unit = {}
    val animatedVisibilityZoneLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        DestinationHomeKt.ContentSurface()
    }
    val progressIndicatorLambda: @Composable () -> Unit = {
        ProgressIndicator()
    }
    /**
     * Builds new state objects on every composition and hands them straight to `TopControls`.
     */
    val threeDsLambda: @Composable () -> Unit = {
        TopControls(MapOverlayState(132626431), MapActionsState(0))
    }
}
