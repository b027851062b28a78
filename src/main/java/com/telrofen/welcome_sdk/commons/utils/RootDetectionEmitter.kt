/*
 * Looks up a reflected detection method in MethodCache under a fixed key and, on a miss, resolves
 * it from a name built by decodeName plus a table index, length and key computed from
 * ViewConfiguration and thread-clock values. The method is invoked with the application context,
 * the value 1 and a callback, and the callback turns its two integer arguments into the Boolean
 * sent to the subscribed emitter.
 */
package com.telrofen.welcome_sdk.commons.utils

import android.content.Context
import android.os.SystemClock
import android.view.ViewConfiguration
import com.a.b.e.d.sT21419
import java.lang.reflect.Method
import reflection.MethodCache

class RootDetectionEmitter<T>(private val appContext: Context) : wq.z_2<Boolean> {

    /**
     * The result is never returned here; it arrives later through the callback.
     */
    override fun subscribe(emitter: wq.x_2<Boolean>) {
        val context = appContext
        val callback = RootDetectionCallback(emitter)
        try {
            var method: Any? = MethodCache.lookup(-1770573115)
            if (method == null) {
                // A key repeat delay under 65536 shifts to 0, giving index 19.
                val tableIndex = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 19
                val now = SystemClock.currentThreadTimeMillis()
                // Thread CPU time is normally non-negative, so the sign term is 1 and the length
                // is 461.
                val tableLength = (if (now < -1L) -1 else if (now == -1L) 0 else 1) + 460
                val tableKey = (22814 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
                val seed: Byte = 0
                val result = arrayOfNulls<Any>(1)
                // The one-element array acts as an out parameter that receives the built name.
                decodeName(seed.toInt(), seed.toShort(), seed.toInt(), result)
                method = MethodCache.resolve(
                    tableIndex, tableLength, tableKey, -38009062, result[0] as String,
                    arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType, sT21419.d::class.java)
                )
            }
            (method as Method).invoke(null, context, 1, callback)
        } catch (e: Throwable) {
            // Unwrap the reflection wrapper so the original failure surfaces
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            // A throwable with no cause, such as a failed cast, is rethrown unchanged.
            throw e
        }
    }

    class RootDetectionCallback constructor(private val emitter: wq.x_2<Boolean>) :
        sT21419.d {
        /**
         * Equal values report false; any difference reports true.
         */
        override fun onRootDetectionResultReceived(l: Int, r: Int) {
            (emitter as Kq.a_2.a_3<Boolean>).a(l != r)
        }
    }

    companion object {
        // Encoded data from which the name of the reflectively resolved detection method is built
        private var encodedMethodName: ByteArray? = byteArrayOf()

        // Builds a string from the encoded bytes; each byte becomes one char
        private fun decodeName(offset: Int, start: Short, length: Int, out: Array<Any?>) {
            // Output length is length * 2 + 1 chars, and reading starts at index 4 - offset * 2.
            var value = start * 3 + 100
            val source = encodedMethodName
            val last = length * 2
            var index = 4 - offset * 2
            val bytes = ByteArray(last + 1)
            var position = 0
            if (source == null) {
                var next = index
                next++
                value = index + last
                index = next
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    // Masking with 0xff keeps negative bytes from sign-extending into high chars.
                    out[0] = String(CharArray(last + 1) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each byte is the running sum of the start value and all source bytes read so
                // far.
                val b = source!![index]
                position++
                index++
                value = b + value
            }
        }
    }
}
