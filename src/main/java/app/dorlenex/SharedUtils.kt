@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorlenex

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import config.Config2
import androidx.room.util.MappedColumnsSQLiteStatementWrapper
import app.build.DebugAware.DebugHelper
import document.DocumentParser
import enums.EnumEntries2
import layers.LayerBuilder
import logging.KlarnaLog
import androidx.sqlite.SQLiteStatement
import startup.Initializer
import tasks.CompleteListener
import tasks.DirectExecutor
import time.TimeSource
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.StandardIntegrityException
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.zip.GZIPInputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import com.caverock.androidsvg.SVG
import okio.BufferedSource

/**
 * Miscellaneous shared helpers used by other files in this package.
 */
class SharedUtils : Initializer<Config2>, TimeSource {

    companion object {
        const val unusedFlagA: Int = 0
        const val unusedFlagB: Int = 0
        const val unusedFlagC: Int = 0
        const val unusedFlagD: Int = 0
        const val unusedFlagE: Int = 0
        const val unusedFlagF: Int = 0
        const val unusedFlagG: Int = 0

        // Removes all whitespace characters from the provided string.
        fun removeWhitespace(input: String): String {
            return input.replace("\\s".toRegex(), "")
        }

        // Computes a SHA-256 digest and returns the resulting hex string.
        fun sha256Hex(input: String): String {
            // A new MessageDigest is created per call, so concurrent callers never share digest
            // state.
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
            return bytes.joinToString(separator = "") { byteValue ->
                val hex = byteValue.toInt().and(0xFF).toString(16)
                // Each byte becomes exactly two hex digits, so 0x0a gives "0a" and the result is
                // always 64 characters.
                if (hex.length == 1) "0$hex" else hex
            }
        }

        // MurmurHash3 mixing step for a single block.
        fun murmurMix(index: Int): Int {
            var k = index
            // Multiply, rotate left by 15, multiply again. Int arithmetic wraps silently, which
            // the mixing relies on.
            k *= -862048943
            k = Integer.rotateLeft(k, 15)
            k *= 461845907
            return k
        }

        // Parses an unsigned decimal integer, or returns null if the string is not a valid number.
        fun parseIntOrNull(str: String): UInt? {
            val length = str.length
            if (length == 0) return null

            var index: Int
            val firstChar = str[0]
            // Every character below '0' is rejected here except a leading '+', so "-5", " 5" and a
            // lone "+" all give null.
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                index = 1
            } else {
                index = 0
            }

            var accumulator = 0u
            // UInt.MAX_VALUE / 36, refined to the decimal limit on first overflow check.
            var limit = 119304647u

            while (index < length) {
                // Character.digit also accepts non-ASCII Unicode decimal digits, not just
                // '0'..'9'.
                val digit = Character.digit(str[index], 10)
                if (digit < 0) return null

                // The first time the accumulator passes the cheap limit, the limit is raised to
                // the exact decimal bound. Passing the raised limit, or passing the limit a second
                // time, means overflow.
                if (accumulator > limit) {
                    if (limit != 119304647u) return null

                    limit = UInt.MAX_VALUE / 10u

                    if (accumulator > limit) {
                        return null
                    }
                }

                // For example, "4294967295" ends as 4294967290 + 5. For "4294967296" the sum wraps
                // below previous and returns null.
                val previous = accumulator * 10u
                accumulator = previous + digit.toUInt()

                if (accumulator < previous) {
                    return null
                }
                index++
            }

            return accumulator
        }

        // Parses an unsigned decimal long, or returns null if the string is not a valid number.
        fun parseLongOrNull(str: String): ULong? {
            val length = str.length
            if (length == 0) return null

            var index: Int
            val firstChar = str[0]
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                index = 1
            } else {
                index = 0
            }

            var accumulator = 0uL
            // ULong.MAX_VALUE / 36, refined to the decimal limit on first overflow check.
            var stopValue = 512409557603043100uL

            while (index < length) {
                // Character.digit also accepts non-ASCII Unicode decimal digits, not just
                // '0'..'9'.
                val digit = Character.digit(str[index], 10)
                if (digit < 0) return null

                // Same two-stage bound as the Int parser. 18446744073709551615 parses, and one
                // more wraps and returns null.
                if (accumulator > stopValue) {
                    if (stopValue != 512409557603043100uL) return null

                    stopValue = ULong.MAX_VALUE / 10uL

                    if (accumulator > stopValue) {
                        return null
                    }
                }

                val previous = accumulator * 10uL
                accumulator = previous + digit.toUInt()

                if (accumulator < previous) {
                    return null
                }
                index++
            }

            return accumulator
        }

        // Constant-time comparisons for integers; each returns 1 when the relation holds, else 0.
        fun isEqualInt(x: Int, y: Int): Int {
            val diff = x xor y
            // Only diff == 0 leaves the sign bit set in both ~diff and diff - 1. For example, x =
            // y gives -1 and -1, so the result is 1.
            return (diff.inv() and (diff - 1)) ushr 31
        }

        fun isGreaterThanInt(x: Int, y: Int): Int {
            // Subtracting as Long cannot overflow, so the sign bit is 1 exactly when y < x,
            // including at Int.MIN_VALUE and Int.MAX_VALUE.
            return (y.toLong() - x ushr 63).toInt()
        }

        fun isLessThanInt(x: Int, y: Int): Int {
            return (x.toLong() - y ushr 63).toInt()
        }

        /** Returns `a` if mask == `1`, or `b` if mask == `0`. */
        fun selectByMask(mask: Int, a: Int, b: Int): Int {
            // The mask must be exactly 0 or 1. A mask of 1 makes (mask - 1) zero, which leaves a.
            // A mask of 0 gives all ones, which turns a into b.
            return (mask - 1) and (a xor b) xor a
        }

        // Flattens multi-line text into a single line separated by spaces.
        fun flattenLines(text: String): String {
            return text
                .trimIndent()
                .replace("\n", " ")
        }

        // Human-readable mapping of camera device error codes for debugging output.
        fun describeCameraError(code: Int): String {
            return when (code) {
                1 -> "Camera in use"
                2 -> "Maximum cameras in use"
                3 -> "Device policy"
                4 -> "Fatal (device)"
                5 -> "Fatal (service)"
                else -> "Unknown"
            }
        }

        // Bridges Play Services Task API into a suspending call.
        suspend fun awaitTask(t: Task<*>): Any? {
            // The exception is checked before cancellation, so a completed task that failed throws
            // its own exception.
            if (t.isComplete) {
                val e = t.exception
                if (e != null) {
                    throw e
                } else {
                    if (t.isCanceled) {
                        throw CancellationException("Task " + t + " was cancelled normally.")
                    } else {
                        return t.result
                    }
                }
            } else {
                var cont = suspendCancellableCoroutine<Any?> { cont1 ->
                    var continuation = cont1
                    val callback = CompleteListener(continuation)
                    // DirectExecutor runs the callback on whichever thread completes the task.
                    @Suppress("UNCHECKED_CAST")
                    (t as Task<Any?>).addOnCompleteListener(DirectExecutor, callback)
                }
                return cont
            }
        }

        // Finds a column index, also matching backticked and table-qualified names on API 25 and below.
        fun findColumnIndex(c: SQLiteStatement, columnName: String): Int {
            var columnIndex = findColumnIndexExact(c, columnName)
            if (columnIndex >= 0) {
                return columnIndex
            }
            columnIndex = findColumnIndexExact(c, "`$columnName`")
            if (columnIndex >= 0) {
                return columnIndex
            }
            // The suffix scan runs only on API 25 and below, and only when the name is non-empty.
            if ((Build.VERSION.SDK_INT <= 25) && (columnName.isNotEmpty())) {
                val columnCount = c.getColumnCount()
                val ccn = ".".plus(columnName)
                val backtickSuffix = ".$columnName`"
                var i = 0
                while (i < columnCount) {
                    val ccn2 = c.getColumnName(i)
                    // Names shorter than "t.name" (at least one table character plus the dot)
                    // cannot match, so they are skipped before the suffix checks.
                    if (ccn2.length < columnName.length + 2) {
                        i++
                        continue
                    }
                    // This matches "table.name" and "`table.name`". The first column that matches
                    // wins.
                    if (ccn2.endsWith(ccn) || (ccn2[0] == '`' && ccn2.endsWith(backtickSuffix))) {
                        return i
                    }
                    i++
                }
            }
            return -1
        }

        // Returns the column index after a simple case-sensitive name match.
        fun findColumnIndexExact(c: SQLiteStatement, columnName: String): Int {
            // Wrapped statements resolve the index through their own column mapping.
            if (c is MappedColumnsSQLiteStatementWrapper) {
                return c.getColumnIndex(columnName)
            }

            val columnCount = c.getColumnCount()
            for (i in 0 until columnCount) {
                if (columnName == c.getColumnName(i)) {
                    return i
                }
            }

            return -1
        }

        // Euclidean distance convenience wrapper using Floats.
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        // Provides the furthest distance from a point to the four corners of a width x height area.
        fun maxDistanceToCorners(x: Float, y: Float, width: Float, height: Float): Float {
            val distance1 = distance(x, y, 0f, 0f)
            val distance2 = distance(x, y, width, 0f)
            val distance3 = distance(x, y, width, height)
            val distance4 = distance(x, y, 0f, height)
            // On ties the later corner wins. For example, at the centre of a 4x2 area all four
            // distances are equal, so distance4 is returned.
            return when {
                distance1 > distance2 && distance1 > distance3 && distance1 > distance4 -> distance1
                distance2 > distance3 && distance2 > distance4 -> distance2
                distance3 > distance4 -> distance3
                else -> distance4
            }
        }

        // Converts a 6-bit integer into the Base64URL alphabet without branching.
        fun encodeBase64Digit(i: Int): Byte {
            // The input must be in 0..63. Exactly one flag is 1, so OR-ing the masked candidates
            // picks one character. For example, 26 maps to 'a', 52 to '0', 62 to '-' and 63 to
            // '_'.
            val isUpper = isLessThanInt(i, 26)
            val isLower = isGreaterThanInt(i, 25) and isLessThanInt(i, 52)
            val isDigit = isGreaterThanInt(i, 51) and isLessThanInt(i, 62)
            val plus = isEqualInt(i, 62)
            val slash = isEqualInt(i, 63)

            return (selectByMask(isUpper, i + 'A'.code, 0)
                    or selectByMask(isLower, i + 'a'.code - 26, 0)
                    or selectByMask(isDigit, i + '0'.code - 52, 0)
                    or selectByMask(plus, '-'.code, 0)
                    or selectByMask(slash, '_'.code, 0)).toByte()
        }

        // Wraps an array of enum constants into an entries list.
        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries2<E> {
            return EnumEntries2(entries)
        }

        /**
         * Creates a layer using the builder pattern.
         * @param layerId Unique identifier for the layer.
         * @param sourceId Identifier for the source of the layer.
         * @param builder Block to configure the layer properties.
         * @return Configured LayerBuilder instance.
         */
        fun createLayer(
            layerId: String,
            sourceId: String,
            builder: (LayerBuilder.() -> Unit)
        ): LayerBuilder {
            val layer = LayerBuilder(layerId, sourceId)
            layer.builder()
            return layer
        }

        fun itemIndexMapping(
            index: Int, newItemProvider: LazyLayoutItemProvider, key: Any?
        ): Int {
            // With no key, or an empty new provider, the position is kept as is.
            if (key == null || newItemProvider.itemCount == 0) {
                return index
            }

            if (index < newItemProvider.itemCount) {
                val newKey = newItemProvider.getKey(index)
                // The item at this position may have a different key in the new provider,
                // in which case the whole list is searched for this key.
                if (key == newKey) {
                    return index
                }
            }

            return newItemProvider.getIndex(key)
                .takeIf { newIndex -> newIndex != -1 }
                ?: index // If the new item provider does not contain this key, we return the same index.
        }

        /**
         * Unwraps a [Context] until an [AppCompatActivity] is found, or `null` if no activity is
         * found.
         */
        fun findActivity(context: Context): AppCompatActivity? {
            if (context is AppCompatActivity) {
                return context
            }
            if (context is ContextWrapper) {
                // Recurses through wrapper contexts and stops at the first context that is not a
                // ContextWrapper.
                return findActivity(context.baseContext)
            }
            return null
        }

        /**
         * Returns the zero-based index for the given column name, or -1 if the column doesn't exist.
         * If you expect the column to exist, use [getColumnIndexOrThrow] to throw an exception if the
         * column is not found.
         *
         * @param name the name of the target column.
         * @return the zero-based column index for the given column name, or -1 if
         * the column name does not exist.
         */
        fun columnIndex(stmt: SQLiteStatement, name: String): Int {
            return findColumnIndex(stmt, name)
        }

        // Returns the zero-based index for the given column name, or throws if the column doesn't exist.
        fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int {
            val idx = findColumnIndex(stmt, name)
            require(idx >= 0) {
                // This block runs only when the column is missing, so the column list is built
                // only on failure.
                val columnCount = stmt.getColumnCount()
                """Column '$name' does not exist. Available columns: [${
                    buildList(columnCount) {
                        for (i in 0 until columnCount) {
                            add(stmt.getColumnName(i))
                        }
                    }.joinToString()
                }]"""
            }
            return idx
        }

        // Returns a reusable cancellable continuation claimed from a dispatched continuation, or a new one.
        internal fun <T> getOrCreateCancellable(
            uCont: Continuation<T>
        ): CancellableContinuationImpl<T> {
            if (uCont !is DispatchedContinuation<T>) {
                return CancellableContinuationImpl(uCont, MODE_CANCELLABLE)
            }
            // A claimed continuation is reused only if its state resets. Otherwise a fresh
            // reusable one is created.
            return uCont.claimReusableCancellableContinuation()
                ?.takeIf { reusable -> reusable.resetStateReusable() }
                ?: CancellableContinuationImpl(uCont, MODE_CANCELLABLE_REUSABLE)
        }

        // Throws a descriptive exception when SavedStateHandle value is missing or wrong type.
        fun throwMissingSavedState(key: String) {
            val prefix = "No valid saved state was found for the key '"
            val keyPart = key
            val suffix =
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            // This function never returns normally.
            throw IllegalArgumentException("$prefix$keyPart$suffix")
        }

        /**
         * This util function simply performs linear interpolation
         * between two values A and B with a specified weight
         * @return Result of interpolation between two values
         */
        fun lerp(a: Float, b: Float, weight: Float) = (1f - weight) * a + b * weight

        // Logs an informational message.
        @JvmStatic
        fun logInfo(source: Any, message: String) {
            KlarnaLog.info(source, message)
        }

        // Logs an error message with an optional cause.
        @JvmStatic
        @JvmOverloads
        fun logError(source: Any, message: String, throwable: Throwable? = null) {
            KlarnaLog.error(source, message, throwable)
        }

        // Logs only in debuggable builds with verbose logging enabled.
        fun logVerboseIfEnabled(source: Any, message: String) {
            val klarnaLog = KlarnaLog.settings
            // Both conditions must hold: the build is debuggable and the level is Verbose.
            if (DebugHelper.isDebuggable() && klarnaLog.loggingLevel == KlarnaLoggingLevel.Verbose) {
                logMessage(source, message)
            }
        }

        // Logs unless logging is turned off.
        fun logIfEnabled(source: Any, message: String) {
            if (KlarnaLog.settings.loggingLevel != KlarnaLoggingLevel.Off) {
                logMessage(source, message)
            }
        }

        fun logMessage(source: Any, message: String) {
            // No-op
        }

        // Parses a document from the source, transparently unwrapping GZIP content.
        fun decodeGzipSource(source: BufferedSource): SVG {
            var stream: InputStream = source.inputStream()
            val parser = DocumentParser()
            // mark/reset is needed to peek at the header, so a stream without mark support is
            // wrapped first.
            if (!stream.markSupported()) {
                stream = BufferedInputStream(stream)
            }
            try {
                stream.mark(3)
                // The two bytes are read little-endian, so 0x1f + (0x8b shl 8) = 31 + 35584 =
                // 35615. A short stream yields -1 reads, which never match.
                val magic = stream.read() + (stream.read() shl 8)
                stream.reset()
                // GZIP magic bytes 0x1f 0x8b
                if (magic == 35615) {
                    // Only streams starting with the GZIP magic are unwrapped. Everything else is
                    // parsed unchanged.
                    val gZIPInputStream = GZIPInputStream(stream)
                    stream = BufferedInputStream(gZIPInputStream)
                }
            } catch (e: IOException) {
                // Parse the stream as it is.
            }
            try {
                stream.mark(4096)
                parser.parse(stream)
            } finally {
                try {
                    // Close failures are swallowed, so they never replace a parse exception or
                    // fail a parse that succeeded.
                    stream.close()
                } catch (e: IOException) {
                }
            }
            return parser.document!!
        }
    }

    override fun onAttach(context: Context) {
    }

    override fun defaultSettings(): Config2 {
        return Config2()
    }

    override fun elapsedRealtimeMillis(): Long {
        // Monotonic and counts time spent in deep sleep, so it is unaffected by wall-clock
        // changes.
        return SystemClock.elapsedRealtime()
    }

    // Builds a StandardIntegrityException if the Play integrity bundle reports an error.
    fun parseIntegrityError(result: Bundle): StandardIntegrityException? {
        // A missing error key reads as 0, which means success
        val errorKey = "error"
        // Bundle.getInt returns 0 when the key is absent.
        val error = result.getInt(errorKey)
        if (error == 0) {
            return null
        }
        return StandardIntegrityException(error, null)
    }
}
