package app.compose.wrappers

/**
 * Forwards its argument to [callback]. A [kind] of 0 expects a phone number,
 * any other value a boolean flag.
 */
class CallbackAdapter(
    val callback: Function1<*, Unit>,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Every kind other than 0 is treated as the Boolean case.
        when (kind) {
            0 -> {
                // Throws ClassCastException if the value is null or not a String.
                val phoneNumber = value as String
                (callback as (String) -> Unit).invoke(phoneNumber)
            }
            else -> {
                val flag = value as Boolean
                (callback as (Boolean) -> Unit).invoke(flag)
            }
        }
    }
}
