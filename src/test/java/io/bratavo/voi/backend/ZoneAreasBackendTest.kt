/*
 * Seeds the stub server with one parking-spot area and checks how the backend client reads areas
 * and occupancy. The areas come back as a raw GeoJSON string. Occupancy comes back as a map keyed
 * by area id, filtered by an optional changed-since timestamp. A fetch for an unknown zone must
 * fail.
 */
package io.bratavo.voi.backend

import android.app.Application
import app.geo.ParkingOccupancy
import app.result.Result2
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The zone's areas and their parking occupancy, as the areas puller fetches them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoneAreasBackendTest {
    /**
     * One GeoJSON point feature with the id spot-1; in GeoJSON, coordinates are ordered longitude
     * first.
     */
    private val rig = BackendTestRig().apply {
        server.areas.addAreas(
            "zone-1",
            """{"type":"FeatureCollection","features":[{"type":"Feature","id":"spot-1","geometry":{"type":"Point","coordinates":[18.06,59.33]},
                "properties":{"area_type":"parking-spot","zone_id":"zone-1","priority":1}}]}""",
        )
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun areasComeAsGeoJsonAndOccupancyOnlyWhenChangedSince() = runBlocking {
        rig.signIn()
        val backend = rig.backend

        // The value is the raw GeoJSON text, so the test parses it with JSONObject to reach the
        // feature id.
        val geoJson = (backend.fetchParkingZones("zone-1") as Result2.Success).value
        assertEquals("spot-1", JSONObject(geoJson).getJSONArray("features").getJSONObject(0).getString("id"))

        rig.server.areas.setOccupancy("zone-1", "spot-1", capacity = 10, used = 4)
        // Occupancy maps each area id to its capacity and used count, here 10 and 4; a null since
        // asks for all of it.
        assertEquals(mapOf("spot-1" to ParkingOccupancy(10, 4)), (backend.fetchParkingOccupancy("zone-1", null) as Result2.Success).value)

        // Nothing changed after a time in the future.
        val later = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 60_000))
        // The since value is a UTC timestamp in the yyyy-MM-dd'T'HH:mm:ss'Z' pattern, set 60_000
        // ms ahead, and the result is an empty map.
        assertTrue((backend.fetchParkingOccupancy("zone-1", later) as Result2.Success).value.isEmpty())

        // An unknown zone has no areas.
        assertTrue(backend.fetchParkingZones("zone-9") is Result2.Failure)
    }
}
