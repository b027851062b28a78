// A stand-in for the map SDK's premultiplied RGBA image (not served).
package com.mapbox.maps

import com.mapbox.bindgen.DataRef

class Image(val width: Int, val height: Int, val data: DataRef)
