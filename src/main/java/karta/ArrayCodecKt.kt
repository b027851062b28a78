/*
 * Holds extension helpers: two read a JSON number array into a trimmed primitive array, and the
 * rest append parts to Mapbox style expression builders. Property refs become at/get lookups, and
 * a layer's breakpoint count decides how many times a step expression's block runs.
 */
package karta

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.google.gson.stream.JsonReader

/**
 * Grows a 16-slot buffer by doubling and trims it on return, so 17 values end in a 32-slot buffer
 * cut to 17, and an empty JSON array gives an empty result.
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

/**
 * A negative level writes the literal 0 in place of the at/get lookup.
 */
public fun Expression.ExpressionBuilder.appendAt(ref: KartaPropertyRef) {
    if (ref.level < 0) {
        literal(0L)
    } else {
        addArgument(
            Expression.ExpressionBuilder("at").apply {
                literal(ref.level)
                get(ref.key)
            }.build()
        )
    }
}

public fun KartaLayer.buildStep(block: Expression.ExpressionBuilder.(KartaMarkerRef) -> Unit): Expression {
    val builder = Expression.ExpressionBuilder("step")
    val fill: (Expression.ExpressionBuilder) -> Unit = { scope ->
        for (level in 0 until breakpoints.size) {
            scope.block(KartaMarkerRef(level.toLong()))
        }
    }
    fill(builder)
    return builder.build()
}

public fun Expression.ExpressionBuilder.putBadge(value: Badge) {
    literal(value.value)
}

public fun Expression.ExpressionBuilder.putMarkerType(value: MarkerType) {
    literal(value.value)
}
