/*
 * Holds one attribution entry as a title and a link URL.
 */
package attribution

internal data class Attribution(val title: String, val url: String) {

  companion object
}
