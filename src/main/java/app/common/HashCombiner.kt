package app.common

/** The steps of a generated hashCode, shared by the classes that write theirs out. */
object HashCombiner {
    /** Adds [value]'s hash (0 for null) to [hash] and multiplies by [multiplier], as one field of a data class hash. */
    fun combine(hash: Int, multiplier: Int, value: Any?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}
