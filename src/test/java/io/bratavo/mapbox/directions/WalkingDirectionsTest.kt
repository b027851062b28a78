/*
 * Runs the geocoding and directions clients against a stub map server on the local machine,
 * reached by setting the endpoint system property. Two places are registered, one close to the
 * origin and one far away. A search capped at one point-of-interest result must return the close
 * one, and its coordinates feed a walking route request. The stub's recorded request path shows
 * how the profile and coordinates are encoded. Lowering the stub's route length cap then shows
 * that a route longer than the cap comes back as a NoRoute failure.
 */
package io.bratavo.mapbox.directions

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network.callbacks.NetworkTraceDispatcher
import app.result.Result2
import app.route.Route
import app.route.RoutingProfile
import io.bratavo.common.localization.ResourceProviderImpl
import io.bratavo.directions.DirectionsException
import io.bratavo.mapbox.MapboxEndpoint
import io.bratavo.mapbox.directions.api.retrofit.MapboxDirectionsApiRetrofitImpl
import io.bratavo.mapbox.geocoding.api.retrofit.MapboxGeocodingApiRetrofitImpl
import destination.DestinationSuggestion
import io.bratavo.voi.stubserver.StubMapboxServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import map.geo.GeoPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A destination searched by name, and walking directions to it, from the map services on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalkingDirectionsTest {
    private val server = StubMapboxServer()

    private val resources = ResourceProviderImpl(ApplicationProvider.getApplicationContext(), emptyList())

    /**
     * The property is set inside this initializer, so both clients, this one and the geocoder
     * declared after it, are built with the stub URL already in place.
     */
    private val calculator = run {
        System.setProperty(MapboxEndpoint.PROPERTY, server.url)
        MapboxDirectionsApiRetrofitImpl(NetworkTraceDispatcher(emptyList()), Dispatchers.IO, resources)
    }

    private val geocoder = MapboxGeocodingApiRetrofitImpl(NetworkTraceDispatcher(emptyList()), Dispatchers.IO, resources)

    @After
    fun tearDown() {
        // Clearing the property and closing the server after the test keeps this stub's URL from
        // reaching later tests in the same JVM.
        System.clearProperty(MapboxEndpoint.PROPERTY)
        server.close()
    }

    @Test
    fun aSearchedDestinationGetsAWalkingRouteAndAFarOneNone() = runBlocking {
        server.addPlace(StubMapboxServer.Place("Central Station", 59.34, 18.07, city = "Stockholm", country = "Sweden"))
        server.addPlace(StubMapboxServer.Place("Central Park", 40.78, -73.97, city = "New York"))
        val origin = GeoPoint(59.33, 18.06)

        // Places nearest the rider come first, with the areas they lie in.
        val found = (geocoder.getSuggestions("central", origin, "en", setOf(DestinationSuggestion.Type.POI), 1) as Result2.Success).value
        // single() also fails the test if the limit of 1 lets more than one suggestion through.
        val station = found.single()
        assertEquals("Stockholm", station.place)
        val destination = station.coordinates

        val routes = (calculator.calculate(origin, destination, RoutingProfile.WALKING) as Result2.Success).value
        // Longitude first in each pair, the profile ahead of the coordinates.
        assertEquals("/directions/v5/mapbox/walking/18.06,59.33;18.07,59.34", server.requests.last())
        assertEquals(1, routes.size)
        assertTrue((routes.single() as Route.PolylineRoute).geometry.value.isNotEmpty())

        // The two points are about 1.2 km apart in a straight line, so any route between them is
        // longer than a 100 m cap.
        server.maxRouteMeters = 100.0
        // This request uses the cycling profile; the cast fails the test unless the result is a
        // Failure.
        val none = calculator.calculate(origin, destination, RoutingProfile.CYCLING) as Result2.Failure
        assertEquals(DirectionsException.NoRoute, none.error)
    }
}
