package karta

import chain.ChainRoot
import com.google.gson.stream.JsonReader

/**
 * Reads into a buffer that starts at 16 and doubles when full, then trims to the exact count. An
 * empty JSON array gives an empty result.
 */
public fun JsonReader.readDoubleArray(): DoubleArray {
    beginArray()

    var arr = DoubleArray(16)
    var size = 0

    while (hasNext()) {
        if (size == arr.size) {
            arr = arr.copyOf(arr.size * 2)
        }
        arr[size++] = nextDouble()
    }

    endArray()
    return arr.copyOf(size)
}

public fun JsonReader.readLongArray(): LongArray {
    beginArray()

    var arr = LongArray(16)
    var size = 0

    while (hasNext()) {
        if (size == arr.size) {
            arr = arr.copyOf(arr.size * 2)
        }
        arr[size++] = nextLong()
    }

    endArray()
    return arr.copyOf(size)
}

public fun ChainRoot.MatchScope.appendAt(ref: KartaPropertyRef) {
    // A negative level writes the literal 0 instead of an "at" step.
    if (ref.level < 0) {
        putValue(0L)
    } else {
        steps.add(
            ChainRoot.MatchScope("at").apply {
                putValue(ref.level)
                putKey(ref.key)
            }.build()
        )
    }
}

public fun KartaLayer.buildStep(block: ChainRoot.MatchScope.(KartaMarkerRef) -> Unit): ChainRoot {
    val builder = ChainRoot.MatchScope("step")
    // Calls block once per breakpoint, with levels 0 until breakpoints.size.
    val fill: (ChainRoot.MatchScope) -> Unit = { scope ->
        for (level in 0 until breakpoints.size) {
            scope.block(KartaMarkerRef(level.toLong()))
        }
    }
    fill(builder)
    return builder.build()
}

public fun ChainRoot.MatchScope.putBadge(value: Badge) {
    putValue(value.value)
}

public fun ChainRoot.MatchScope.putMarkerType(value: MarkerType) {
    putValue(value.value)
}
