// A stand-in for the map SDK's style expressions (not served): builds the expression as the
// JSON array the style language reads.
package com.mapbox.maps.extension.style.expressions.generated

import org.json.JSONArray

class Expression private constructor(private val json: JSONArray) {

    fun toJson(): String = json.toString()

    override fun toString(): String = toJson()

    open class ExpressionBuilder(operator: String) {
        internal val array = JSONArray().put(operator)

        fun literal(value: Double) {
            array.put(value)
        }

        fun literal(value: String) {
            array.put(value)
        }

        fun literal(value: Long) {
            array.put(value)
        }

        /** Adds a ["get", key] argument: the feature property named key. */
        fun get(key: String) {
            array.put(JSONArray().put("get").put(key))
        }

        /** Adds a built expression as the next argument. */
        fun addArgument(expression: Expression) {
            array.put(expression.json)
        }

        fun build(): Expression = Expression(array)
    }

    class InterpolatorBuilder internal constructor() : ExpressionBuilder("interpolate") {
        fun linear() {
            array.put(JSONArray().put("linear"))
        }

        fun exponential(base: Double) {
            array.put(JSONArray().put("exponential").put(base))
        }

        fun zoom() {
            array.put(JSONArray().put("zoom"))
        }

        /** A stop adds its input and output values in place. */
        fun stop(block: ExpressionBuilder.() -> Unit) {
            val stop = ExpressionBuilder("stop").apply(block).array
            for (i in 1 until stop.length()) array.put(stop.get(i))
        }
    }

    companion object {
        @JvmStatic
        fun interpolate(block: InterpolatorBuilder.() -> Unit): Expression = InterpolatorBuilder().apply(block).build()
    }
}
