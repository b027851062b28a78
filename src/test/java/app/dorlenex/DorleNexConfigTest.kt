/*
 * Checks DorleNexConfig.resolvedDorleNex. With a restriction, the restriction's mode (BEGINNER)
 * wins over the rider's DEFAULT; with none, the rider's own NOT_SET stands. The config is then
 * written to a Parcel, rewound and read back through the class's static CREATOR field, and the
 * copy has to be equal and give BEGINNER again.
 */
package app.dorlenex

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ride mode a ride uses: a restriction's forced mode wins over the rider's choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DorleNexConfigTest {

    @Test
    fun forcedModeWinsAndIsRecomputedAfterParcelling() {
        // The rider chose DEFAULT, but the restriction forces BEGINNER.
        val restricted = DorleNexConfig(
            ActionStatus.DEFAULT,
            DorleNexRestriction(ActionStatus.BEGINNER, RideRestriction.RestrictionByExperienceDetails(3, 5)),
            2,
        )
        assertEquals(ActionStatus.BEGINNER, restricted.resolvedDorleNex)
        assertEquals(ActionStatus.NOT_SET, DorleNexConfig(ActionStatus.NOT_SET, null, 0).resolvedDorleNex)

        val parcel = Parcel.obtain()
        try {
            restricted.writeToParcel(parcel, 0)
            // Reading starts at the parcel's current position, which is the end after writing, so
            // it must go back to 0 first.
            parcel.setDataPosition(0)
            // CREATOR is read by reflection as a static field and cast to the Creator type it is
            // used as.
            @Suppress("UNCHECKED_CAST")
            val creator = DorleNexConfig::class.java.getField("CREATOR").get(null) as android.os.Parcelable.Creator<DorleNexConfig>
            val restored = creator.createFromParcel(parcel)
            assertEquals(restricted, restored)
            assertEquals(ActionStatus.BEGINNER, restored.resolvedDorleNex)
        } finally {
            // Parcels come from a shared pool, so the finally block hands this one back even when
            // an assertion fails.
            parcel.recycle()
        }
    }
}
