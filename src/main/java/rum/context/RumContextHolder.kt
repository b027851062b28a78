/*
 * Declares an internal class with no members beyond an empty companion object.
 */
package rum.context

internal class RumContextHolder {

    companion object
}
