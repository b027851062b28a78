/*
 * Creates the concrete attribution view for a context, exposed as a plain function value.
 */
package attribution

import android.content.Context
import com.mapbox.maps.plugin.attribution.AttributionViewImpl

internal object AttributionViewFactory : (Context) -> AttributionView {
    override fun invoke(context: Context) = AttributionViewImpl(context)
}
