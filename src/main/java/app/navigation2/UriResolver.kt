/*
 * Decides whether a URI string can be opened.
 */
package app.navigation2

interface UriResolver {
    fun canHandle(uri: String): Boolean
}
