/*
 * Handles a click on a map feature by toggling the selection of the matching annotation and
 * notifying the manager's listeners. The feature's id is read from the property named by
 * manager.idPropertyKey() and looked up in annotationsById; the annotation is then toggled in the
 * manager's primary map if present there, otherwise in its secondary map.
 */
package annotation

import com.mapbox.geojson.Geometry
import com.mapbox.maps.InteractionContext
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.interactions.FeaturesetFeature
import kotlin.jvm.internal.Lambda
import map.layer.FeatureInteraction

class SelectFeatureListener(
  val manager: AnnotationManager<Geometry, Annotation2<Geometry>, Any, AnnotationSource<Annotation2<Geometry>>, AnnotationFilter<Annotation2<Geometry>>, ListenerRegistry<Annotation2<Geometry>>, AnnotationListener<Annotation2<Geometry>>, FeatureInteraction>,
  val annotationsById: Map<String, Annotation2<Geometry>>
) : Lambda<Boolean>(2), Function2<FeaturesetFeature<*>, InteractionContext, Boolean> {
  override fun invoke(
    selectedFeature: FeaturesetFeature<*>,
    context: InteractionContext
  ): Boolean {
    val properties = selectedFeature.properties
    // optString yields the empty default when the property is missing, so features without an id
    // are ignored and reported as unhandled.
    val featureId = properties.optString(manager.idPropertyKey(), "")
    if (featureId == "") {
      return false
    } else {
      val annotation = annotationsById.get(featureId)
      if (annotation == null) {
        return false
      } else {
        val filters = manager.filters
        // The return value only reports whether any manager filter matches the annotation; the
        // toggling below happens regardless of it.
        var handled = false
        for (filter in filters) {
          if (filter.matches(annotation)) {
            handled = true
            break
          }
        }

        val annotationMap = manager.annotationMap
        val id = annotation.annotationId
        if (annotationMap.containsKey(id)) {
          // xor true flips the flag, e.g. false becomes true, and listeners then receive
          // onSelected.
          annotation.selected = annotation.selected xor true
          annotationMap.put(id, annotation)
          val listeners = manager.listeners
          for (listener in listeners) {
            if (annotation.selected) {
              listener.onSelected()
            } else {
              listener.onDeselected()
            }
          }
        } else {
          val secondaryMap = manager.secondaryAnnotationMap
          if (!secondaryMap.containsKey(id)) {
            // Annotations found in neither map are left untouched.
            MapboxLogger.logE("AnnotationManagerImpl", "Can't select annotation: " + annotation + ", the annotation isn't an active annotation.")
            return handled
          }

          annotation.selected = annotation.selected xor true
          secondaryMap.put(id, annotation)
          val listeners = manager.listeners
          for (listener in listeners) {
            if (annotation.selected) {
              listener.onSelected()
            } else {
              listener.onDeselected()
            }
          }
        }

        return handled
      }
    }
  }
}
