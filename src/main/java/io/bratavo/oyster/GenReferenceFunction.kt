/*
 * Wraps the receiver's resolveValue as a function of a value and a string key.
 */
package io.bratavo.oyster

class GenReferenceFunction(private val receiver: Gen) : Function2<Any?, String, Any?> {
  override operator fun invoke(p1: Any?, p2: String): Any? = receiver.resolveValue(p1, p2)
}
