/*
 * Returns a style-loaded listener that marks the style as ready and creates the point annotation
 * manager that the map update callback waits for.
 */
package app.compose.wrappers

import androidx.compose.runtime.MutableState
import app.format.PointAnnotationManager
import annotation.AnnotationType
import annotation.PointAnnotationPlugin
import com.mapbox.maps.Style
import kotlin.jvm.internal.Ref

fun StyleLoadedListener(
    styleLoadedState: Ref.ObjectRef<MutableState<Boolean>>,
    annotationManagerState: MutableState<PointAnnotationManager?>,
    mapView: com.mapbox.maps.MapView
) = Style.OnStyleLoaded {
    styleLoadedState.element.value = true
    // The non-null assertion throws if the plugin is missing, leaving the style flag true but the
    // manager state null.
    val annotationPluginId = mapView.getPlugin<PointAnnotationPlugin>("MAPBOX_ANNOTATION_PLUGIN_ID")!!
    val annotationManager = annotationPluginId.createAnnotationManager(AnnotationType.PointAnnotation) 
        as PointAnnotationManager
    annotationManagerState.value = annotationManager
}
