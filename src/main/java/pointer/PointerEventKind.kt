/*
 * Declares a type with no state and only an empty companion object.
 */
package pointer

class PointerEventKind {
  companion object {}
}
