package app.zonearea.db

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import io.bratavo.voi.room.VoiRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The local cache of a zone's areas: the app's Room database as Room builds it from VoiRoomDatabase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoneAreaCacheTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), VoiRoomDatabase::class.java)
        .build()

    @After
    fun tearDown() = database.close()

    @Test
    fun replacingTheAreasKeepsOnlyTheNewOnes() = runBlocking {
        val dao = database.getDao()
        assertEquals(0, dao.countAreas())

        // The areas puller stores each feature with id 0: each row gets a fresh id of its own.
        dao.replaceAll(listOf(AreaEntity(0, """{"id":"a"}"""), AreaEntity(0, """{"id":"b"}""")))
        assertEquals(2, dao.loadAreas().map { it.id }.toSet().size)
        dao.replaceAll(listOf(AreaEntity(0, """{"id":"c"}""")))
        assertEquals(listOf("""{"id":"c"}"""), dao.loadAreas().map { it.geoJSON })
        assertEquals(1, dao.countAreas())

        dao.deleteAll()
        assertTrue(dao.loadAreas().isEmpty())
    }
}
