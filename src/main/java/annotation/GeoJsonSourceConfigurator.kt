/*
 * A GeoJsonSource builder callback with an empty body, so sources configured through it keep every
 * builder default; arity goes to Lambda.
 */
package annotation

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import kotlin.jvm.internal.Lambda

class GeoJsonSourceConfigurator(arity: Int) : Lambda<Unit>(arity),
  Function1<GeoJsonSource.GeoJsonSourceBuilder, Unit> {
  override fun invoke(builder: GeoJsonSource.GeoJsonSourceBuilder) {
    // Leaves the builder's defaults unchanged.
  }
}
