package app.helpers

/** False for null, otherwise the value itself. */
fun Boolean?.orFalse(): Boolean = this ?: false
