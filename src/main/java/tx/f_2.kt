/*
 * Iterable over an EnumDescriptor's element names, and each iterator() call returns a fresh e_2.
 */
package tx

import kotlinx.serialization.internal.EnumDescriptor

class f_2(val a: EnumDescriptor) : Iterable<String> {
    override fun iterator(): Iterator<String> = e_2(a)
}
