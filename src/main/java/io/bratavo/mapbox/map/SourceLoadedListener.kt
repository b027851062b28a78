package io.bratavo.mapbox.map

import android.view.View
import com.mapbox.maps.MapView
import com.mapbox.maps.OnSourceDataLoadedListener
import com.mapbox.maps.SourceDataLoadedEventData

/**
 * The home map starts hidden (SetMapProperties); it is shown once a source of its style has
 * loaded data, so the rider never sees an empty style.
 */
class SourceLoadedListener(private val mapView: MapView) : OnSourceDataLoadedListener {
    override fun onSourceDataLoaded(eventData: SourceDataLoadedEventData) {
        mapView.visibility = View.VISIBLE
    }
}
