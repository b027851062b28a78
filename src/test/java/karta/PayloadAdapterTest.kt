/*
 * Feeds hand-built JSON to PayloadAdapter and checks the decoded layers. One test checks the
 * presets, the anchor positions and one marker code per zoom level. The other checks that the
 * layers with [12,16] and [16] breakpoints are dropped while the [16,12] layer is kept.
 */
package karta

import org.junit.Assert.assertEquals
import org.junit.Test

/** The vehicle-marker payload the home map draws: delta and bit decoding, layer checks. */
class PayloadAdapterTest {
    /**
     * Packed fields: 2 in the low 4 bits, 1 from bit 4, 80 from bit 12 and 2 from bit 20. This is
     * expected to decode as SCOOTER, 1, 80, HELMET.
     */
    private val scooter = 2L or (1L shl 4) or (80L shl 12) or (2L shl 20)
    /**
     * Packed fields: 1 in the low 4 bits and 5 from bit 4; the unset fields decode as 0 and
     * Badge.NONE.
     */
    private val cluster = 1L or (5L shl 4)

    /**
     * Every layer shares the same bounds, presets, markers and deltas; only the key and the
     * breakpoints vary.
     */
    private fun layer(key: String, breakpoints: String) =
        """{"k":"$key","b":[10,50,20,60],"r":[1000,1000],"z":$breakpoints,"p":[$scooter,$cluster],""" +
            """"m":[9,1],"x":[250,250],"y":[500,-250]}"""

    @Test
    fun decodesPresetsPositionsAndOneMarkerCodePerLevel() {
        val payload = PayloadAdapter().fromJson("""{"v":3,"l":[${layer("scooters", "[16.0,12.0]")}]}""")

        val decoded = payload.layers.single()
        assertEquals(VehicleType.SCOOTERS, decoded.key)
        assertEquals(2, decoded.breakpoints.size)
        assertEquals(KartaMarkerPreset(MarkerType.SCOOTER, 1, 80, Badge.HELMET), decoded.presets[0])
        assertEquals(KartaMarkerPreset(MarkerType.CLUSTER, 5, 0, Badge.NONE), decoded.presets[1])
        // Two presets take two bits a level: 9 is code 1 then 2; the next marker adds 1, giving 2 and 2.
        assertEquals(KartaAnchor(12.5, 55.0, arrayListOf(1, 2)), decoded.anchors[0])
        // The deltas add up from one marker to the next: x +250 and y -250 take 12.5, 55.0 to
        // 15.0, 52.5, which is a hundredth of a unit per step.
        assertEquals(KartaAnchor(15.0, 52.5, arrayListOf(2, 2)), decoded.anchors[1])
    }

    @Test
    fun aLayerWhoseBreakpointsDoNotDecreaseIsDroppedAndTheRestKept() {
        val json = """{"l":[${layer("scooters", "[12.0,16.0]")},${layer("ebikes", "[16.0,12.0]")},${layer("cars", "[16.0]")}]}"""

        val payload = PayloadAdapter().fromJson(json)

        assertEquals(listOf(VehicleType.EBIKES), payload.layers.map { it.key })
    }
}
