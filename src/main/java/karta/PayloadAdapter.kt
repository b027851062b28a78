/*
 * Decodes a compact JSON payload into KartaPayload with Gson's streaming reader, reading only the
 * top-level "l" array of layer objects. Each layer's fields are first collected into raw buffers
 * by the array helpers and then checked together. A layer that fails any check is dropped, and
 * later layers still decode. Kept layers get presets unpacked from bit fields and anchors rebuilt
 * from delta-coded integers scaled into the layer's bounds. Each anchor's per-level preset indices
 * are sliced out of one accumulated long.
 */
package karta

import common.Breakpoints
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class PayloadAdapter: TypeAdapter<KartaPayload>() {
    override fun write(out: JsonWriter, value: KartaPayload?) {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * A JSON null yields a payload with no layers rather than null; any other token must open an
     * object, or the reader throws.
     */
    override fun read(reader: JsonReader): KartaPayload {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return KartaPayload(layers = emptyList())
        }

        val layers = ArrayList<KartaLayer>()

        with(reader) {
            beginObject()

            // Only the "l" key is decoded; every other top-level value is skipped whole, whatever
            // its type.
            while (hasNext()) {
                when (nextName()) {
                    "l" -> {
                        beginArray()
                        while (hasNext()) {
                            // The labelled run returns the built layer, or null from any
                            // return@layer, so one bad layer is dropped without stopping the
                            // array.
                            val layer = run layer@{
                                var s: String? = null

                                var boundsBuf: DoubleArray? = null
                                var scaleBuf: LongArray? = null
                                var breakpointsBuf: DoubleArray? = null
                                var presetsBuf: LongArray? = null
                                var markersBuf: LongArray? = null
                                var xBuf: LongArray? = null
                                var yBuf: LongArray? = null

                                beginObject()

                                // Keys may arrive in any order; a repeated key overwrites the
                                // earlier buffer, and unknown keys are skipped.
                                while (hasNext()) {
                                    when (nextName()) {
                                        "k" -> s = nextString()
                                        "b" -> boundsBuf = readDoubleArray()
                                        "z" -> breakpointsBuf = readDoubleArray()
                                        "r" -> scaleBuf = readLongArray()
                                        "p" -> presetsBuf = readLongArray()
                                        "x" -> xBuf = readLongArray()
                                        "y" -> yBuf = readLongArray()
                                        "m" -> markersBuf = readLongArray()
                                        else -> skipValue()
                                    }
                                }

                                endObject()

                                // Checks run only after endObject, so every early null return
                                // leaves the reader at the next layer; a layer missing any of the
                                // eight fields is dropped.
                                if (
                                    s == null ||
                                    boundsBuf == null ||
                                    scaleBuf == null ||
                                    breakpointsBuf == null ||
                                    presetsBuf == null ||
                                    markersBuf == null ||
                                    xBuf == null ||
                                    yBuf == null
                                ) return@layer null

                                // Any key string other than the two VehicleType values drops the
                                // layer.
                                val key = when (s) {
                                    "scooters" -> VehicleType.SCOOTERS
                                    "ebikes" -> VehicleType.EBIKES
                                    else -> return@layer null
                                }

                                // Bounds are read as minX, minY, maxX, maxY and must be four
                                // finite numbers, each max at least its min; a zero-width range is
                                // allowed.
                                if (boundsBuf.size != 4) return@layer null

                                for (i in boundsBuf.indices) {
                                    val v = boundsBuf[i]
                                    if (!v.isFinite()) return@layer null
                                }

                                if (boundsBuf[2] < boundsBuf[0]) return@layer null
                                if (boundsBuf[3] < boundsBuf[1]) return@layer null

                                // Both scale divisors must be positive, so the coordinate division
                                // below never divides by zero.
                                if (scaleBuf.size != 2) return@layer null
                                if (scaleBuf[0] <= 0 || scaleBuf[1] <= 0) return@layer null

                                if (breakpointsBuf.isEmpty()) return@layer null

                                // Breakpoints must be finite and strictly decreasing
                                for (i in breakpointsBuf.indices) {
                                    val breakpoint = breakpointsBuf[i]
                                    // For example, [15.0, 12.0, 9.0] passes, while [12.0, 12.0]
                                    // fails on the repeated value.
                                    if (
                                        !breakpoint.isFinite() ||
                                        i > 0 && breakpointsBuf[i] >= breakpointsBuf[i - 1]
                                    ) return@layer null
                                }

                                // Markers, x and y are parallel arrays with one entry per anchor,
                                // so their lengths must match; at least one preset and one anchor
                                // are required.
                                if (
                                    presetsBuf.isEmpty() ||
                                    markersBuf.isEmpty() ||
                                    xBuf.size != markersBuf.size ||
                                    yBuf.size != markersBuf.size
                                ) return@layer null

                                val presets = ArrayList<KartaMarkerPreset>(presetsBuf.size)

                                // Packed preset: type in bits 0-3, population in 4-11, battery in 12-19, badge in 20-23
                                for (packed in presetsBuf) {
                                    // For example, 0x1264A2 gives type 2 (SCOOTER), population
                                    // 0x4A = 74, battery 0x26 = 38 and badge 1 (DISCOUNT). A type
                                    // nibble of 0 or above 3, or a badge above 4, drops the whole
                                    // layer, and bits above 23 are ignored.
                                    val type = when (packed and 0xFL) {
                                        1L -> MarkerType.CLUSTER
                                        2L -> MarkerType.SCOOTER
                                        3L -> MarkerType.EBIKE
                                        else -> return@layer null
                                    }
                                    val population = (packed ushr 4 and 0xFFL).toInt()
                                    val battery = (packed ushr 12 and 0xFFL).toInt()
                                    val badge = when (packed ushr 20 and 0xFL) {
                                        0L -> Badge.NONE
                                        1L -> Badge.DISCOUNT
                                        2L -> Badge.HELMET
                                        3L -> Badge.CHILD_SEAT
                                        4L -> Badge.SKI_HOLDER
                                        else -> return@layer null
                                    }

                                    presets.add(
                                        KartaMarkerPreset(
                                            type = type,
                                            population = population,
                                            battery = battery,
                                            badge = badge
                                        )
                                    )
                                }

                                // presetBits is the bit width of presets.size, so 3 presets give 2
                                // bits and mask 3, and 4 presets give 3 bits and mask 7; each
                                // level's index takes that many bits of the marker long.
                                val presetBits = 32 - presets.size.countLeadingZeroBits()
                                val presetMask = (1L shl presetBits) - 1

                                val minX = boundsBuf[0]
                                val minY = boundsBuf[1]
                                val maxX = boundsBuf[2]
                                val maxY = boundsBuf[3]

                                // Scale values become doubles so the division below is floating
                                // point, not integer division of the accumulators.
                                val scalars = scaleBuf.map { it.toDouble() }
                                val xScalar = scalars[0]
                                val yScalar = scalars[1]

                                val levels = breakpointsBuf.size
                                val size = markersBuf.size
                                val anchors = ArrayList<KartaAnchor>(size)

                                // Marker indices and coordinates are delta-encoded
                                var markerAcc = 0L
                                var xAcc = 0L
                                var yAcc = 0L

                                for (index in 0 until size) {
                                    // Each entry is a delta added to a running total, so x deltas
                                    // [100, 50, -30] give positions 100, 150, 120.
                                    markerAcc += markersBuf[index]
                                    xAcc += xBuf[index]
                                    yAcc += yBuf[index]

                                    // Coordinates interpolate across the bounds by total over
                                    // scale: minX 10, maxX 20, xScalar 1000 and xAcc 250 give
                                    // longitude 12.5.
                                    anchors.add(
                                        // a + (b - a) * t
                                        KartaAnchor(
                                            longitude = (maxX - minX) * (xAcc / xScalar) + minX,
                                            latitude = (maxY - minY) * (yAcc / yScalar) + minY,
                                            markers = ArrayList<Int>(levels).apply {
                                                // Level n reads from bit n*presetBits upward; with 2
                                                // bits, markerAcc 9 (binary 1001) gives index 1 at
                                                // level 0 and index 2 at level 1, and an index above
                                                // presets.size becomes 0.
                                                for (level in 0 until levels) {
                                                    add(
                                                        (markerAcc ushr (level * presetBits) and presetMask)
                                                            .toInt()
                                                            .takeIf { it <= presets.size } ?: 0
                                                    )
                                                }
                                            }
                                        )
                                    )
                                }

                                KartaLayer(
                                    key = key,
                                    breakpoints = Breakpoints(breakpointsBuf),
                                    presets = presets,
                                    anchors = anchors
                                )
                            }

                            // Layers that failed validation are left out, so the result may hold
                            // fewer layers than the array had, or none.
                            layer?.let(layers::add)
                        }
                        endArray()
                    }

                    else -> skipValue()
                }
            }

            endObject()
        }

        return KartaPayload(layers = layers)
    }
}
