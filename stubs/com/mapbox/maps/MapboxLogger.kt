// A stand-in for the map SDK's logger (not served): writes to android.util.Log.
package com.mapbox.maps

import android.util.Log

object MapboxLogger {
    @JvmStatic
    fun logD(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logW(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun logE(tag: String, message: String) {
        Log.e(tag, message)
    }
}
