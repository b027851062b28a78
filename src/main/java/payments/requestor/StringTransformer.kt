/*
 * Single-method contract that maps one raw string to a transformed string.
 */
package payments.requestor

fun interface StringTransformer {
    fun transform(raw: String): String
}
