/*
 * Feeds GeoJSON squares into a GeoFeatureRepository, builds a geofencer over it and checks which
 * area ids come back for a point. The repository and the fencer's scope both run on
 * Dispatchers.Unconfined, and each submit is followed by idling the main looper so the posted
 * stateLiveData value can be read. The first test covers overlapping areas and the area filter.
 * The second shows that a failed extraction is reported through the callback while the features
 * from the earlier extraction can still be queried.
 */
package app.geo

import android.app.Application
import android.os.Looper
import app.features.GeoFeatureRepository
import app.features.GeoJsonFeature
import io.bratavo.geo.FeaturesExtractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The zone's areas that hold the rider's position (the area features the app keeps, the geofencer). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AreasAtPointTest {

    /**
     * Builds a closed ring in GeoJSON order, longitude before latitude, so west and east are
     * longitudes and south and north are latitudes; the first corner is repeated to close the
     * ring.
     */
    private fun square(id: String, type: ZoneType, west: Double, south: Double, east: Double, north: Double) = GeoJsonFeature(
        id,
        """{"type":"Feature","id":"$id","geometry":{"type":"Polygon","coordinates":[[[$west,$south],[$east,$south],[$east,$north],[$west,$north],[$west,$south]]]},
           "properties":{"area_type":"${type.value}","zone_id":"zone-1","priority":1}}""",
    )

    /**
     * Shares its id with the matching square, so a fencer result can be compared with feature ids;
     * the remaining fields are null, empty or fixed.
     */
    private fun area(id: String, type: ZoneType) = Area(id, type, "zone-1", null, null, 1, null, null, emptyList(), false, null)

    /**
     * Both layers are handed to every request, and the filter picks which of them may answer.
     */
    private val layers = mapOf(
        ZoneType.GREAT_PARKING_SPOT to listOf(area("park", ZoneType.GREAT_PARKING_SPOT)),
        ZoneType.SLOW to listOf(area("slow", ZoneType.SLOW)),
    )

    @Test
    fun theAreasHoldingThePointAnswerNarrowedByTheFilter() = runBlocking {
        val extractor = GeoFeatureRepository(Dispatchers.Unconfined)
        val errors = mutableListOf<FeaturesExtractor.FeaturesExtractorException>()
        extractor.extractFeatures(
            arrayListOf(square("park", ZoneType.GREAT_PARKING_SPOT, 18.0, 59.0, 18.1, 59.1), square("slow", ZoneType.SLOW, 18.05, 59.05, 18.2, 59.2)),
        ) { errors += it }
        val fencer = GeoFencerFactoryImpl(extractor).createGeoFencer(CoroutineScope(Dispatchers.Unconfined))

        // LatLng takes latitude first; 59.07 lies within 59.0–59.1 and 59.05–59.2, and 18.07
        // within 18.0–18.1 and 18.05–18.2, so both squares hold the point.
        fencer.submit(ZoneCheckRequest(LatLng(59.07, 18.07), layers, AreaFilter.NO_FILTER))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("park", "slow"), fencer.stateLiveData.value!!.areas.values.flatten().map { it.id }.toSet())

        // Inside the parking area only, and only slow zones asked for: nothing.
        fencer.submit(ZoneCheckRequest(LatLng(59.02, 18.02), layers, AreaFilter.SLOW_ZONE))
        shadowOf(Looper.getMainLooper()).idle()
        // The point's latitude 59.02 is below the slow square's 59.05, so only the parking area
        // holds it, and the SLOW_ZONE filter leaves the areas map empty.
        assertTrue(fencer.stateLiveData.value!!.areas.isEmpty())
        // Both squares parsed, so the error callback was never called.
        assertTrue(errors.isEmpty())
    }

    @Test
    fun anUnreadableAreaIsReportedAndKeepsTheLastAreas() = runBlocking {
        val extractor = GeoFeatureRepository(Dispatchers.Unconfined)
        // The first extraction succeeds and fills the repository, and its error callback is
        // ignored.
        extractor.extractFeatures(arrayListOf(square("park", ZoneType.GREAT_PARKING_SPOT, 18.0, 59.0, 18.1, 59.1))) { }
        val errors = mutableListOf<FeaturesExtractor.FeaturesExtractorException>()
        // This feature's JSON is cut short, and the failure arrives through the callback rather
        // than as a thrown exception.
        extractor.extractFeatures(arrayListOf(GeoJsonFeature("bad", "{not json"))) { errors += it }

        assertTrue(errors.single() is FeaturesExtractor.FeaturesExtractorException.InvalidFeaturesCollection)
        // Read as latitude 59.05 and longitude 18.05, the point lies inside park, so the failed
        // second call left the first extraction's features in place.
        assertEquals(setOf("park"), extractor.extractFeatureAt(map.geo.GeoPoint(59.05, 18.05)))
    }
}
