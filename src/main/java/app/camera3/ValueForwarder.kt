/*
 * Mode 0 passes a String and returns Unit; other modes pass a Long and return the callback's
 * result.
 */
package app.camera3

class ValueForwarder(
    private val callback: Function1<Any, Any?>,
    private val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            0 -> {
                callback.invoke(arg as String)
                Unit
            }
            else -> callback.invoke(arg as Long)
        }
    }
}
