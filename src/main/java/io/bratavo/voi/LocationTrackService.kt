/*
 * Fetches the device's last known location through the fused location provider and broadcasts its
 * latitude and longitude. Callers bind to it and call requestLastLocation with an activity. The
 * success callback hands the result to deliverLocation, which sends a broadcast only when a
 * location exists. Starting the service through onStartCommand triggers no work.
 */
package io.bratavo.voi

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

class LocationTrackService: Service() {

    private val binder = LocationBinder()
    private var notificationManager: NotificationManager? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var updateRunnable: Runnable? = null
    private var handler: Handler = Handler()

    inner class LocationBinder: Binder() {


    }
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    @SuppressLint("MissingPermission")
    fun requestLastLocation(activity: Activity) {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        // The fused provider can report a null last location when it has no cached fix, and that
        // null is passed straight on.
        fusedLocationClient?.lastLocation?.addOnSuccessListener { location : Location? ->
            deliverLocation(location)
        }

    }

    private fun deliverLocation(location: Location?) {

        // Receivers must register for this action string; both extras are doubles in degrees.
        val intent = Intent("VOI_LOCATION_TRACKING")
        // A null location sends nothing, so listeners get no broadcast at all.
        location?.let {
            intent.putExtra("CURRENT_LOCATION_LATITUDE",it.latitude)
            intent.putExtra("CURRENT_LOCATION_LONGITUDE",it.longitude)
            sendBroadcast(intent)
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Tells the system not to recreate the service after it is killed.
        return Service.START_NOT_STICKY
    }

}
