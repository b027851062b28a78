package app.numbers

/** The number this string spells (e.g. a path segment "2"); throws NumberFormatException when it spells none. */
fun String.parseNumber(): Double = trim().toDouble()
