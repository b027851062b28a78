/*
 * Wraps a single Int as an inline value class whose text form prints that value.
 */
package pointer

@kotlin.jvm.JvmInline
value class MotionAxis(val value: Int) {
  override fun toString(): String = "IndirectPointerEventPrimaryDirectionalMotionAxis(value=$value)"

  companion object {}
}
