/*
 * Static helpers for argument checks, overflow-checked Int and Long arithmetic, floor division and
 * modulo, byte escaping, ASCII lower-casing, reading a Reader fully, JWT payload decoding,
 * event-to-Bundle conversion and serialization error messages. The helpers are independent and
 * share no state. The checked arithmetic computes the wrapped result first, then detects overflow
 * by comparing signs or dividing back, and throws ArithmeticException naming the operands.
 * awaitEnqueue turns an HTTP call into a suspending function whose cancellation reaches the call.
 */
package app.common

import android.media.ImageReader
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.util.Base64
import androidx.compose.ui.Modifier
import app.activityscore.ui.CompositeCallbacks
import app.device.SentryCallbackAdapter
import app.events.TrackedEvent
import app.font.SharedHelpers
import app.http.Call2
import app.maps.PluginProvider
import app.maps.location.LocationPlugin
import app.sql.escape.SdkHelpers
import app.strings.BuilderAppends
import app.text.CompositeCallbackHandler
import app.ui.modifier.ModifierSpec
import app.ui.modifier.SpecElement
import app.util2.Adapters
import app.util5.CancelOnFailure
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.Reader
import java.io.StringWriter
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.SerializationException

/**
 * sdkInt is the only instance member; it reports the API level of the running device.
 */
class CommonUtils : com.google.android.gms.internal.vision.l0_2 {
    fun sdkInt(): Int {
        return Build.VERSION.SDK_INT
    }

    companion object {
        const val FLAG_D = 0
        const val FLAG_C = 0
        const val FLAG_A = 0
        const val FLAG_B = 0
        const val FLAG_E = 0

        @JvmStatic
        fun toBundles(list: ArrayList<*>): ArrayList<BaseBundle?> {
            val bundles = ArrayList<BaseBundle?>()
            for (event in list as ArrayList<TrackedEvent>) {
                val bundle: BaseBundle = Bundle()
                bundle.putInt("event_type", event.eventType())
                bundle.putLong("event_timestamp", event.eventTimestamp())
                bundles.add(bundle)
            }
            return bundles
        }

        @JvmStatic
        fun checkArgument(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkNotNull(obj: Any?) {
            checkNotNullWithMessage(obj, "Argument must not be null")
        }

        @JvmStatic
        fun checkNotNullWithMessage(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun compareLongs(l10: Long, l11: Long): Int {
            if (l10 < l11) {
                return -1
            }
            return if (l10 > l11) 1 else 0
        }

        @JvmStatic
        fun newImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReaderHolder {
            val reader = ImageReader.newInstance(width, height, format, maxImages)
            return ImageReaderHolder(reader)
        }

        @JvmStatic
        fun decodeJwtPayload(token: String): String? {
            // Splits on literal dots and drops trailing empty parts. This means "a.b.c." still
            // yields three parts and parts[1] is "b", while "a.b" returns null.
            val parts = token.split("\\.".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts == null || parts.size != 3) {
                return null
            }
            // The middle part is decoded as URL-safe Base64. Malformed input makes decode throw
            // IllegalArgumentException rather than return null.
            val decoded = android.util.Base64.decode(parts[1], android.util.Base64.URL_SAFE)
            if (decoded != null) {
                return String(decoded)
            }
            return ""
        }

        @JvmStatic
        fun escapeBytes(input: com.google.protobuf.f_2): String {
            // The capacity fits the input size only when no escaping is needed; a non-printable
            // byte grows to four characters.
            val builder = StringBuilder(input.size())
            var i = 0
            while (i < input.size()) {
                val b: Byte = input.a(i)
                when (b.toInt()) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> if (b >= 32 && b <= 126) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // Non-printable bytes are written as three-digit octal escapes
                        builder.append('\\')
                        // The masks keep three octal digits of the low eight bits. For example,
                        // byte 0x80 (int -128) becomes \200 and byte 0x01 becomes \001.
                        builder.append((48 + (b.toInt().ushr(6) and 3)).toChar())
                        builder.append((48 + (b.toInt().ushr(3) and 7)).toChar())
                        builder.append((48 + (b.toInt() and 7)).toChar())
                    }
                }
                i++
            }
            return builder.toString()
        }

        @JvmStatic
        suspend fun awaitEnqueue(call: Call2): Any? = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation(CancelOnFailure(call))

            // The continuation is handed to the callback adapter, which is how the suspended
            // caller gets the call's outcome.
            FirebasePerfOkHttpClient.enqueue(call, SentryCallbackAdapter(continuation))
        }

        @JvmStatic
        fun floorDiv(x: Long, y: Long): Long {
            // For negative x this rounds toward minus infinity. For example, x=-7, y=2 gives
            // (-6)/2-1 = -4, and x=-6, y=2 gives -2-1 = -3.
            return if (x >= 0) x / y else (x + 1) / y - 1
        }

        @JvmStatic
        fun floorMod(x: Int, y: Long): Int {
            // Here x is the divisor and y the dividend. For example, floorMod(5, -7): -7%5 = -2,
            // then (-2+5)%5 = 3, so the result lies in 0 until x for positive x.
            return ((y % x + x) % x).toInt()
        }

        @JvmStatic
        fun getLocationComponentPlugin(provider: PluginProvider): LocationPlugin {
            val plugin = provider.getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID")
            // If no plugin is registered under this id, !! throws NullPointerException; a plugin
            // of another type throws ClassCastException.
            return plugin!! as LocationPlugin
        }

        @JvmStatic
        fun arrayIterator(array: Array<Any?>): kotlin.jvm.internal.d_2<Any?> {
            return kotlin.jvm.internal.d_2(array)
        }

        @JvmStatic
        fun thenModifier(modifier: Modifier, spec: ModifierSpec): Modifier {
            return modifier.then(SpecElement(spec))
        }

        @JvmStatic
        fun readAll(reader: Reader): String {
            val writer = StringWriter()
            // Reads in 8192-character chunks until read returns -1. The reader is left open.
            val buffer = CharArray(8192)
            var read: Int = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun requireNonNullMessage(obj: Any?, message: String) {
            if (obj == null) {
                // message is a name that becomes the prefix, so "token" gives "token must not be
                // null".
                throw NullPointerException("$message must not be null")
            }
        }

        @JvmStatic
        fun addExact(left: Int, right: Int): Int {
            val sum = left + right
            // Overflow is only possible when both operands share a sign and the sum's sign differs
            // from them. For example, Int.MAX_VALUE + 1 wraps to Int.MIN_VALUE: left xor sum is
            // negative and left xor right is not, so it throws.
            if ((left xor sum) < 0 && (left xor right) >= 0) {
                throw ArithmeticException(Adapters.buildString(left, right, "Addition overflows an int: ", " + "))
            }
            return sum
        }

        @JvmStatic
        fun addExactLong(left: Long, right: Long): Long {
            val sum = left + right
            if ((left xor sum) < 0L && (left xor right) >= 0L) {
                throw ArithmeticException(CompositeCallbacks.buildLongString(left, "Addition overflows a long: ", " + ").append(right).toString())
            }
            return sum
        }

        @JvmStatic
        fun multiplyExact(right: Int, left: Long): Long {
            // -1 is handled apart because -Long.MIN_VALUE has no Long value. 0 and 1 return at
            // once, and every other factor is checked by dividing the product back.
            return when (right) {
                -1 -> {
                    if (left == Long.MIN_VALUE) {
                        throw ArithmeticException("Multiplication overflows a long: $left * $right")
                    }
                    -left
                }

                0 -> 0
                1 -> left
                else -> {
                    val result = left * right
                    if (result / right != left) {
                        throw ArithmeticException("Multiplication overflows a long: $left * $right")
                    }
                    result
                }
            }
        }

        @JvmStatic
        fun multiplyExactLong(left: Long, right: Long): Long {
            if (right == 1L) {
                return left
            }
            if (left == 1L) {
                return right
            }
            if (left == 0L || right == 0L) {
                return 0
            }
            val result = left * right
            // Dividing back cannot catch Long.MIN_VALUE * -1, since that product wraps to
            // Long.MIN_VALUE and Long.MIN_VALUE / -1 wraps to Long.MIN_VALUE again. So the pair is
            // tested explicitly, in both orders.
            if (result / right != left || left == Long.MIN_VALUE && right == -1L || right == Long.MIN_VALUE && left == -1L) {
                throw ArithmeticException(CompositeCallbacks.buildLongString(left, "Multiplication overflows a long: ", " * ").append(right).toString())
            }

            return result
        }

        @JvmStatic
        fun decrementExact(a: Int): Int {
            val result = a - 1
            // The expression is ((a xor result) and (a xor 1)) < 0. This is true only when a is
            // negative and the result turned non-negative, which happens just for Int.MIN_VALUE
            // wrapping to Int.MAX_VALUE.
            if (a xor result and (a xor 1) < 0) {
                throw ArithmeticException(SharedHelpers.concatInt(a, "Subtraction overflows an int: ", " - 1"))
            }
            return result
        }

        @JvmStatic
        fun subtractExactLong(left: Long, right: Long): Long {
            val result = left - right
            // Throws when left and right differ in sign and the result's sign differs from left's.
            // For example, Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE.
            if (left xor result and (left xor right) < 0L) {
                throw ArithmeticException(CompositeCallbacks.buildLongString(left, "Subtraction overflows a long: ", " - ").append(right).toString())
            }

            return result
        }

        @JvmStatic
        fun toIntExact(value: Long): Int {
            // The range check comes before narrowing, because toInt keeps only the low 32 bits;
            // 2147483648 would silently become Int.MIN_VALUE.
            if (value > Int.MAX_VALUE || value < Int.MIN_VALUE) {
                throw ArithmeticException(SharedHelpers.concatLong(value, "Calculation overflows an int: "))
            }
            return value.toInt()
        }

        @JvmStatic
        fun throwSerializationException(subView: String?, kClass: KClass<*>) {
            // This function always throws. A null subView yields the missing-discriminator
            // message; otherwise the message names the unknown subclass and how to register it.
            val defaultInfo = "in the polymorphic scope of '" + kClass.h() + "'"
            val str: String = if (subView == null) {
                SdkHelpers.concatWithChar(
                    '.',
                    "Class discriminator was missing and no default serializers were registered ",
                    defaultInfo
                )
            } else {
                val builder = CompositeCallbackHandler.buildConcat(
                    "Serializer for subclass '",
                    subView,
                    "' is not found ",
                    defaultInfo,
                    ".\nCheck if class with serial name '"
                )
                BuilderAppends.appendAll(
                    builder,
                    subView,
                    "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '",
                    subView,
                    "' has to be '@Serializable', and the base class '"
                )
                builder.append(kClass.h())
                    .append("' has to be sealed and '@Serializable'.").toString()
            }
            throw SerializationException(str)
        }

        // Lower-cases ASCII letters only; returns the same instance when there is nothing to change
        @JvmStatic
        fun toLowerCaseAscii(s: String): String {
            val length = s.length
            var i = 0
            while (i < length) {
                val charAt = s[i]
                // Characters before the first uppercase letter need no change, so the array is
                // copied only once one is found and conversion resumes from that index. xor 0x20
                // maps 'A' (65) to 'a' (97).
                if (charAt >= 'A' && charAt <= 'Z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c >= 'A' && c <= 'Z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }
    }
}
