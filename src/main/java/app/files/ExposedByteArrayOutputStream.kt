/*
 * Byte output stream whose buffer property returns the internal array itself, not a copy, so only
 * the first size() bytes hold written data.
 */
package app.files

import java.io.ByteArrayOutputStream

public class ExposedByteArrayOutputStream(initialSize: Int) : ByteArrayOutputStream(initialSize) {
    val buffer: ByteArray
        get() = buf
}
