package mapscreen

import androidx.lifecycle.Observer
import app.lambdas2.LayerId
import app.lambdas2.VehicleMarkers
import com.mapbox.geojson.Feature
import com.mapbox.maps.viewannotation.ViewAnnotationManager

/**
 * The walking-distance label of the focused vehicle (case 0 of app.lambdas2.FeatureOrDescriptorObserver,
 * which R8 merged with a payment observer): a suggested vehicle is labelled on the suggested
 * vehicles' layer, any other on the scooters' layer; no feature clears the labels.
 */
class DistanceTooltipObserver(
    private val viewAnnotationManager: ViewAnnotationManager,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Observer<Feature?> {
    override fun onChanged(value: Feature?) {
        if (value != null) {
            if (value.getBooleanProperty("is_suggested") == true) {
                VehicleMarkers.addWalkingDistanceAnnotation(viewAnnotationManager, value, LayerId.SUGGESTED_VEHICLES.layerId, 100.0)
            } else {
                VehicleMarkers.addWalkingDistanceAnnotation(viewAnnotationManager, value, LayerId.SCOOTERS.layerId, 85.0)
            }
        } else {
            viewAnnotationManager.removeAllViewAnnotations()
        }
    }
}
