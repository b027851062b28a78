// A stand-in for the map SDK's style expressions (not served): builds the expression as the
// JSON array the style language reads.
package com.mapbox.maps.extension.style.expressions.generated

import org.json.JSONArray
import org.json.JSONObject

class Expression private constructor(private val json: Any) {

    /** A literal true or false. */
    constructor(value: Boolean) : this(value as Any)

    fun toJson(): String = if (json is String) JSONObject.quote(json) else json.toString()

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

        /** Adds a list of plain values (e.g. a match expression's labels) as one argument. */
        fun literal(value: List<Any?>) {
            array.put(JSONArray(value))
        }

        /** The arguments after the operator, in order; adding one appends it to the expression. */
        val arguments: MutableList<Expression> = object : AbstractMutableList<Expression>() {
            override val size: Int get() = array.length() - 1

            override fun get(index: Int): Expression = Expression(array.get(index + 1))

            override fun add(index: Int, element: Expression) {
                require(index == size) { "arguments can only be appended" }
                array.put(element.json)
            }

            override fun removeAt(index: Int): Expression = throw UnsupportedOperationException()

            override fun set(index: Int, element: Expression): Expression = throw UnsupportedOperationException()
        }

        /** Adds a ["get", key] argument: the feature property named key. */
        fun get(key: String) {
            array.put(JSONArray().put("get").put(key))
        }

        /** Adds a built expression as the next argument. */
        fun addArgument(expression: Expression) {
            array.put(expression.json)
        }

        /** Adds a ["zoom"] argument: the map's zoom level. */
        fun zoom() {
            array.put(JSONArray().put("zoom"))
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

        /** A stop adds its input and output values in place. */
        fun stop(block: ExpressionBuilder.() -> Unit) {
            val stop = ExpressionBuilder("stop").apply(block).array
            for (i in 1 until stop.length()) array.put(stop.get(i))
        }
    }

    companion object {
        @JvmStatic
        fun interpolate(block: InterpolatorBuilder.() -> Unit): Expression = InterpolatorBuilder().apply(block).build()

        @JvmStatic
        fun match(block: ExpressionBuilder.() -> Unit): Expression = ExpressionBuilder("match").apply(block).build()

        /** A string literal; where the style wants a colour, a CSS colour string such as "rgba(0, 0, 0, 0)". */
        @JvmStatic
        fun literal(value: String): Expression = Expression(value as Any)
    }
}
