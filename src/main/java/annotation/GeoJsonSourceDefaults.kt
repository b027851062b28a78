/*
 * Same kind of no-op GeoJsonSource builder callback: invoking it changes nothing and leaves
 * defaults in place, while the given arity passes to Lambda.
 */
package annotation

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import kotlin.jvm.internal.Lambda

class GeoJsonSourceDefaults(arity: Int) : Lambda<Unit>(arity),
  Function1<GeoJsonSource.GeoJsonSourceBuilder, Unit> {
  override fun invoke(builder: GeoJsonSource.GeoJsonSourceBuilder) {
    // Leaves the builder's defaults unchanged.
  }
}
