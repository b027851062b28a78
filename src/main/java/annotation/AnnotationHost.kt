/*
 * Declares two callbacks, onDestroy and onSizeChanged, for a host generic over its annotation,
 * source, filter and listener types.
 */
package annotation

import com.mapbox.geojson.Geometry

interface AnnotationHost<G : Geometry, T : Annotation2<G>, A, S : AnnotationSource<out T>, F : AnnotationFilter<T>, P : ListenerRegistry<T>, I : AnnotationListener<T>> {
  fun onDestroy()

  fun onSizeChanged(width: Int, height: Int)
}
