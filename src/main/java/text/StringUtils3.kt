package text

/** Blank checks and trimming of character sequences, callable alike from Kotlin and Java. */
object StringUtils3 {
    /** True for an empty sequence or one of whitespace only. */
    @JvmStatic
    fun isBlank(value: CharSequence): Boolean = value.isBlank()

    /** The sequence without leading and trailing whitespace. */
    @JvmStatic
    fun trim(value: CharSequence): CharSequence = value.trim()
}
