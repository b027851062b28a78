// A stand-in for the map SDK's com.mapbox.bindgen.DataRef (not served): a direct byte buffer
// handed to the map's native side.
package com.mapbox.bindgen

import java.nio.ByteBuffer

class DataRef(val buffer: ByteBuffer)
