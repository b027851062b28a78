package mapscreen

import com.mapbox.maps.plugin.locationcomponent.OnIndicatorBearingChangedListener
import io.bratavo.mapbox.map.VoiMapComposeFragment

/**
 * The rider's heading as the home map's location component reports it. The puck shows the heading
 * itself (puckBearing HEADING); nothing else in the map's view model reads it, so it moves nothing.
 */
class LocationIndicatorChangeListener(private val fragment: VoiMapComposeFragment) : OnIndicatorBearingChangedListener {
    override fun onIndicatorBearingChanged(bearing: Double) = Unit
}
