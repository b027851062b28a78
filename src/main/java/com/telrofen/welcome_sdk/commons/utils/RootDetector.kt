package com.telrofen.welcome_sdk.commons.utils

import android.content.Context
import android.graphics.Color
import android.view.ViewConfiguration
import com.a.b.e.d.sT21419
import java.lang.reflect.Method
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import reflection.MethodCache

/**
 * Simple object for Root detection.
 * Contains only one static function that provides a [Flow] with a result
 * of root detection.
 */
object RootDetector {
    // Encoded data from which the name of the reflectively resolved detection method is built
    private var encodedMethodName: ByteArray? = byteArrayOf()

    @JvmStatic
    fun observeRootDetection(context: Context): Flow<Boolean> = channelFlow {
        val callback = sT21419.d { first, second ->
            trySend(first != second)
            close()
        }
        try {
            var method: Any? = MethodCache.lookup(-1770573115)
            if (method == null) {
                val tableIndex = 19 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                val tableLength = Color.blue(0) + 461
                val tableKey = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 22814).toChar()
                val seed = (encodedMethodName!![3] - 1).toByte()
                val result = arrayOfNulls<Any>(1)
                decodeName(seed.toInt(), seed.toInt(), seed, result)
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
            throw e
        }
        awaitClose { }
    }

    // Builds a string from the encoded bytes; each byte becomes one char
    private fun decodeName(offset: Int, start: Int, length: Byte, out: Array<Any?>) {
        var index = 3 - offset * 2
        val source = encodedMethodName
        var value = 100 - start * 3
        val size = 1 - length * 4
        val bytes = ByteArray(size)
        var position = 0
        if (source == null) {
            value = -index + size
        }
        while (true) {
            index++
            bytes[position] = value.toByte()
            if (++position == size) {
                out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            value = -source!![index] + value
        }
    }
}
