/*
 * Provides a single shared zero-argument function whose result is always false.
 */
package semantics

import kotlin.jvm.internal.Lambda

internal object FalseProvider : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean = false
}
