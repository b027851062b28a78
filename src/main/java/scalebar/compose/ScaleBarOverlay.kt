/*
 * Shows a Mapbox scale bar as an Android view inside a Compose BoxScope over a MapView. Content
 * builds a scoped modifier, a view factory and a ScaleBarSettingsUpdater, and hands them to
 * AndroidView. It also registers a DisposableEffect whose result is made from the same
 * per-composition tag. The updater is rebuilt only when one of its inputs changes, and AndroidView
 * applies it after creating the view and again when a new updater instance arrives.
 */
package scalebar.compose

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.views.ViewFactory
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import scalebar.tags.ScaleBarTags
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Renders a scale bar over a [MapView].
 */
class ScaleBarOverlay(
    val mapView: MapView,
    val boxScope: BoxScope,
) {

    /**
     * Places the scale bar inside [boxScope] and keeps its settings in sync with the given values.
     */
    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues = PaddingValues(4.dp),
        alignment: Alignment = Alignment.TopStart,
        primaryColor: Color = Color.Black,
        secondaryColor: Color = Color.Black,
        textColor: Color = Color.White,
        startMargin: Dp = 2.dp,
        topMargin: Dp = 2.dp,
        endMargin: Dp = 8.dp,
        bottomMargin: Dp = 2.dp,
        textSize: TextUnit = 8.sp,
        showText: Boolean = true,
        fadeDuration: Duration = 15.toDuration(DurationUnit.MILLISECONDS),
        showScale: Boolean = true,
        opacity: Float = 0.5f
    ) {
        // The updater keeps this density to convert Dp and sp values to pixels, so a density
        // change also rebuilds it.
        val density = LocalDensity.current
        // Unique tag per composition, kept across recompositions
        val tag = remember { "MAPBOX_SCALE_BAR_COMPOSE_PLUGIN-" + ScaleBarTags.nextTagId++ }

        // align exists only inside BoxScope, hence with(boxScope). Padding comes before the
        // caller's modifier, so it wraps around whatever that modifier adds.
        val modifierScoped = with(boxScope) {
            Modifier.padding(contentPadding)
                .then(modifier)
                .align(alignment)
        }
        // Keyed on this overlay and the tag, so the factory instance survives recompositions;
        // AndroidView uses it only when it creates the view.
        val factory = remember(this, tag) { ViewFactory(1, this, tag) }
        // Density and every setting are keys, so changing any one of them yields a new updater
        // that AndroidView then applies. The constant false key never causes a rebuild.
        val updater = remember(
            density,
            primaryColor,
            secondaryColor,
            textColor,
            startMargin,
            topMargin,
            endMargin,
            bottomMargin,
            textSize,
            showText,
            fadeDuration,
            showScale,
            opacity,
            false
        ) {
            ScaleBarSettingsUpdater(
                density,
                primaryColor,
                secondaryColor,
                textColor,
                startMargin,
                topMargin,
                endMargin,
                bottomMargin,
                textSize,
                showText,
                fadeDuration,
                showScale,
                opacity
            )
        }
        // The unchecked cast makes the view type ScaleBarImpl, which matches the parameter type
        // the updater expects.
        @Suppress("UNCHECKED_CAST")
        AndroidView(
            factory = factory as (Context) -> ScaleBarImpl,
            modifier = modifierScoped,
            update = updater
        )
        // Keyed like the factory, so the same effect object is reused across recompositions.
        val effect = remember(this, tag) { DisposableScaleBarEffect(this, tag) }
        // With Unit as its key, the effect runs once when Content enters composition, and its
        // result is disposed only when Content leaves, not on recomposition.
        DisposableEffect(Unit, effect)
    }

}
