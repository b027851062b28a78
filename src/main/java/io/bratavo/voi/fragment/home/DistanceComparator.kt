/*
 * Orders vehicles by distance in metres from target, nearest first; with a null target every pair
 * compares equal, so a stable sort keeps input order.
 */
package io.bratavo.voi.fragment.home

import app.base.core.vehicle.Vehicle

import com.mapbox.mapboxsdk.geometry.LatLng

class DistanceComparator<T>(val target: LatLng?) : Comparator<T> {
    override fun compare(p1: T?, p2: T?): Int {
        val distance1 = p1 as Vehicle
        val distance2 = p2 as Vehicle

        return compareValues(
            target?.distanceTo(LatLng(distance1.location.latitude, distance1.location.longitude)),
            target?.distanceTo(LatLng(distance2.location.latitude, distance2.location.longitude))
        )
    }
}
