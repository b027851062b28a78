// A stand-in for the map SDK's Compose layer (not served): the MapboxMap composable hosts the
// stand-in MapView (which draws no map) with the SDK's default style (Style.STANDARD) loaded and
// its ornaments' slots, and MapEffect runs a block with that MapView while it stays composed,
// restarting when its keys change.
package com.mapbox.maps.extension.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import kotlinx.coroutines.CoroutineScope

private val LocalMapView = staticCompositionLocalOf<MapView> { error("MapEffect outside MapboxMap") }

/** The receiver of MapboxMap's content. */
object MapboxMapScope

object MapCompassScope

object MapScaleBarScope

object MapLogoScope {
    @Composable
    fun Logo(modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues()) {
    }
}

object MapAttributionScope {
    @Composable
    fun Attribution(modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues()) {
    }
}

@Composable
fun MapboxMap(
    modifier: Modifier = Modifier,
    compass: @Composable MapCompassScope.() -> Unit = {},
    scaleBar: @Composable MapScaleBarScope.() -> Unit = {},
    logo: @Composable MapLogoScope.() -> Unit = { Logo() },
    attribution: @Composable MapAttributionScope.() -> Unit = { Attribution() },
    content: (@Composable MapboxMapScope.() -> Unit)? = null,
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context).also { it.mapboxMap.loadStyle(Style.STANDARD) } }
    Box(modifier) {
        AndroidView(factory = { mapView }, modifier = Modifier.matchParentSize())
        MapCompassScope.compass()
        MapScaleBarScope.scaleBar()
        MapLogoScope.logo()
        MapAttributionScope.attribution()
        CompositionLocalProvider(LocalMapView provides mapView) {
            content?.invoke(MapboxMapScope)
        }
    }
}

@Composable
fun MapEffect(vararg keys: Any?, block: suspend CoroutineScope.(MapView) -> Unit) {
    val mapView = LocalMapView.current
    LaunchedEffect(*keys) { block(mapView) }
}
