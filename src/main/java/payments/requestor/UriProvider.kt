/*
 * Single-method contract that returns a URI as a plain string.
 */
package payments.requestor

fun interface UriProvider {
    fun provide(): String
}
