package lists

/**
 * The arguments of a JsonLogic operation as one list: a list argument stands as it is, any other
 * value (null included) as a list of that one value.
 */
class ComparableList(val items: List<Any?>) : List<Any?> by items {

    /** The arguments, by the name the parsers read them by. */
    val values: List<Any?> get() = items

    override fun toString(): String = items.toString()

    companion object {
        @JvmStatic
        fun of(value: Any?): ComparableList = ComparableList(if (value is List<*>) value else listOf(value))

        /** The arguments as numbers: a number as a Double, a numeric string parsed, anything else null. */
        @JvmStatic
        fun doubles(value: Any?): List<Double?> = of(value).map {
            when (it) {
                is Number -> it.toDouble()
                is String -> it.toDoubleOrNull()
                else -> null
            }
        }
    }
}
