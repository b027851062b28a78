package app.text

/**
 * Reads [text] as a whole number, or else as a decimal one; null when it is neither, so "250"
 * gives 250, "1.5" gives 1.5 and "abc" gives null.
 */
fun parseNumber(text: String): Number? {
    val trimmed = text.trim()
    return trimmed.toLongOrNull() ?: trimmed.toDoubleOrNull()
}
