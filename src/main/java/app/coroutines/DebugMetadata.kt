package app.coroutines

/**
 * Names the source position of a compiled coroutine class: its class [c], file [f], method [m]
 * and the line numbers [l] of its suspension points.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugMetadata(
    val v: Int = 1,
    val f: String = "",
    val l: IntArray = [],
    val i: IntArray = [],
    val s: Array<String> = [],
    val n: Array<String> = [],
    val m: String = "",
    val c: String = "",
)
