/*
 * Checks ScanCodeParser on a scan link, a padded plain code, a voucher link and path segments made
 * only of dots.
 */
package app.camera3

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The vehicle code scanner's parsing of what the camera read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanCodeParserTest {
    private val parser: CodeParser = ScanCodeParser()

    @Test
    fun scanLinkAndPlainCodeGiveTheVehicleCode() {
        val link = "https://open.scooters.example/scan/AB12"
        // The vehicle code is the link's last path segment, and the raw link is kept beside it.
        assertEquals(ScanResult.VehicleCode("AB12", link), parser.parse(link))
        // A plain code is trimmed, while the raw value keeps its spaces.
        assertEquals(ScanResult.VehicleCode("XY34", " XY34 "), parser.parse(" XY34 "))
    }

    @Test
    fun voucherLinkGivesVoucherAndDotSegmentsAreRejected() {
        assertEquals(ScanResult.VoucherCode("SPRING"), parser.parse("https://open.scooters.example/voucher/SPRING"))
        assertNull(parser.parse(".."))
        // A voucher segment of "." gives null, as a bare ".." does.
        assertNull(parser.parse("https://open.scooters.example/voucher/."))
    }
}
