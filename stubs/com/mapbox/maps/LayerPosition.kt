// A stand-in for the map SDK's layer position (not served): where a style layer goes, above or
// below another layer by id, or at an index.
package com.mapbox.maps

class LayerPosition(val above: String?, val below: String?, val at: Int?)
