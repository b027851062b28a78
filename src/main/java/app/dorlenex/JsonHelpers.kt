/*
 * Collects stateless helpers in the companion of a class whose CustomLayerHost callbacks all do
 * nothing. One group builds JSON encoding and decoding errors, where sliceAroundOffset trims long
 * input to a short window around the failing offset or to the tail of the output. Base64 helpers
 * catch every failure, pass it to logError, and return null or an empty string instead of
 * throwing. Okio helpers search a byte string while pulling more data from a source, and test
 * whether buffered bytes look like text. The rest are argument checks, clamps,
 * close-with-suppression, map presizing and a StyleSlot composable usable only under a MapApplier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorlenex

import android.util.Base64
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.style.nodes.StyleSlotNode
import buffersearch.BufferSearch
import com.selviren.mobile.sdk.activity.a_2
import com.mapbox.maps.CustomLayerHost
import com.mapbox.maps.CustomLayerRenderParameters
import jsonparse.JsonReader
import jsonparse.raiseError
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.internal.JsonEncodingException
import mapcompose.MapApplier
import okio.Buffer
import okio.ByteString
import okio.b_2
import app.platform.PeekableSource
import java.io.EOFException
import java.nio.charset.Charset
import java.util.LinkedHashMap

/**
 * As a custom layer this class initializes nothing and draws nothing; all real work sits in the
 * companion.
 */
class JsonHelpers : CustomLayerHost {
    override fun contextLost() = Unit

    override fun deinitialize() = Unit

    override fun initialize() = Unit

    override fun render(parameters: CustomLayerRenderParameters) = Unit

    companion object {
        const val STABLE_ENCODING = 0
        const val STABLE_DECODING = 0
        const val STABLE_STYLE_SLOT = 0
        const val STABLE_WINDOW = 0
        const val STABLE_CLAMP = 0
        const val STABLE_CLOSE = 0
        const val STABLE_SEARCH = 0
        const val STABLE_BASE64 = 0
        const val STABLE_PAGER = 0
        const val STABLE_MAP = 0

        /**
         * Offset -1 makes sliceAroundOffset show only the last 60 characters of a long output.
         */
        fun nonFiniteNumberError(output: String, value: Number): JsonEncodingException =
                JsonEncodingException(
                        "Unexpected special floating-point value $value. By default, non-finite floating point values are prohibited because they do not conform JSON specification. " +
                                "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                                "Current output: ${sliceAroundOffset(-1, output)}")

        fun invalidMapKeyError(descriptor: SerialDescriptor): JsonEncodingException =
                JsonEncodingException(
                        "Value of type '${descriptor.serialName}' can\'t be used in JSON as a key in the map. " +
                                "It should have either primitive or enum kind, but its kind is '${descriptor.kind}'.\n" +
                                "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.")

        /**
         * The input is cut around offset before unexpectedTokenError adds the offset prefix.
         */
        fun jsonDecodingError(offset: Int, input: CharSequence, message: String): JsonDecodingException =
                unexpectedTokenError(offset, message + "\nJSON input: " + sliceAroundOffset(offset, input))

        fun unexpectedTokenError(offset: Int, message: String): JsonDecodingException =
                JsonDecodingException(when (offset >= 0) {
                    true -> "Unexpected JSON token at offset $offset: $message"
                    else -> message
                })

        /** Inserts a style slot node; only valid inside a map composition. */
        @Composable
        fun StyleSlot(
                name: String,
                content: (@Composable () -> Unit)?
        ) {
            (currentComposer.applier as? MapApplier)?.let {
                ComposeNode<StyleSlotNode, MapApplier>(
                        factory = remember(name) { { StyleSlotNode(name) } },
                        update = {}
                ) {
                    content?.invoke()
                }
            } ?: throw IllegalStateException("Illegal use of StyleSlot composable outside of MapboxMapComposable")
        }

        fun requireSizeAndStep(size: Int, step: Int) {
            // Throws IllegalArgumentException when either value is zero or negative; when they are
            // equal only size is named, e.g. (0, 0) gives "size 0 must be greater than zero."
            require(size > 0 && step > 0) {
                if (size != step) {
                    "Both size $size and step $step must be greater than zero."
                } else {
                    "size $size must be greater than zero."
                }
            }
        }

        /**
         * Out-of-range values snap to the nearest bound, e.g. clampFloat(1.5f, 0f, 1f) is 1f. NaN
         * fails both comparisons and comes back unchanged, and if the minimum exceeds the maximum
         * the minimum check wins.
         */
        fun clampFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
            return when {
                value < minimumValue -> minimumValue
                value > maximumValue -> maximumValue
                else -> value
            }
        }

        /**
         * Same rule as clampFloat, e.g. clampInt(-3, 0, 10) is 0 and clampInt(15, 0, 10) is 10.
         */
        fun clampInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
            return when {
                value < minimumValue -> minimumValue
                value > maximumValue -> maximumValue
                else -> value
            }
        }

        /**
         * With no pending exception, close errors propagate. Otherwise they are attached to e as
         * suppressed, so the original failure stays primary. A null closeable is ignored.
         */
        fun closeFinally(closeable: AutoCloseable?, e: Throwable?) {
            when {
                closeable == null -> {}
                e == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    e.addSuppressed(closeException)
                }
            }
        }

        fun bufferIndexOf(
                buffer: PeekableSource,
                byteString: ByteString,
                byteCount: Int,
                fromIndex: Long,
                toIndex: Long
        ): Long {
            b_2.b(byteString.size.toLong(), 0L, byteCount.toLong())
            // Searching a closed source fails with IllegalStateException("closed").
            check(!buffer.closed) { "closed" }
            var from = fromIndex
            while (true) {
                // Searches only the bytes already buffered, starting at from and bounded by
                // toIndex.
                val result = BufferSearch.indexOf(buffer.buffer, byteString, from, toIndex, byteCount)
                if (result != -1L) return result

                // The byte string is not in the buffer. Grow the search from its last window. Make sure that
                // we overlap in case the byte string spans a boundary.
                val endIndex = buffer.buffer.size - byteCount + 1L
                // Once the next start position reaches toIndex, nothing in range can still match,
                // so -1 is returned without reading more.
                if (endIndex >= toIndex) return -1L

                // The buffer already reaches toIndex: only keep reading if the end of the buffer
                // could still be the start of a match.
                val sourceSegmentWindowSize = buffer.buffer.size.takeIf { sourceSize -> sourceSize >= toIndex }
                        ?.let { sourceSize -> sourceSize - toIndex + 1 }
                        ?.coerceAtLeast(1L)

                // This is non-null only once the buffer holds at least toIndex bytes, when more
                // data cannot add start positions. The starts from max(from, endIndex) to toIndex
                // - 1 are then checked from the end, and if none match the search ends with -1.
                if (sourceSegmentWindowSize != null) {
                    val maxSearchWindowSize = (buffer.buffer.size - from + 1).coerceAtMost(byteCount.toLong())
                    val lastByteToSearch = maxSearchWindowSize.toInt() - 1
                    val searchBuffer = buffer.buffer
                    val matchesBytesAt: (Int) -> Boolean = { index ->
                        searchBuffer.r(index, searchBuffer.size - index, byteString)
                    }

                    val searchRange = maxOf(from, endIndex).toInt()..(toIndex - 1).toInt()
                    if (searchRange.first > searchRange.last) return -1L

                    val hasSearchResultIndex = searchRange.reversed().firstOrNull(matchesBytesAt) != null
                    if (!hasSearchResultIndex) return -1L
                }
                // Pulls up to 8192 more bytes; an exhausted source means no match.
                if (buffer.source.read(buffer.buffer, 8192L) == -1L) return -1L
                // Restarting at endIndex overlaps the old tail. With byteCount 4 and 10 bytes
                // buffered, endIndex is 7, so a match at 7..10 that runs into newly read bytes is
                // still found.
                from = maxOf(from, endIndex)
            }
        }

        fun base64Decode(encoded: String): String? = runCatching {
            // Any exception, such as from characters outside the Base64 alphabet, is caught,
            // logged with the input, and turned into null.
            val bytes = Base64.decode(encoded, Base64.NO_WRAP)
            String(bytes, Charset.defaultCharset())
        }.getOrElse { error ->
            logError(
                    encoded,
                    a_2.a(error, StringBuilder("Failed to decode string \"").append(encoded).append("\" to string with exception: "))
            )
            null
        }

        /**
         * Encodes the UTF-8 bytes of input on one line; on failure it logs and returns an empty
         * string.
         */
        fun base64Encode(input: String) = runCatching {
            val inputBytes = input.toByteArray(Charsets.UTF_8)
            Base64.encodeToString(inputBytes, Base64.NO_WRAP)
        }.getOrElse { error ->
            logError(
                    input,
                    a_2.a(error, StringBuilder("Failed to encode string \"").append(input).append("\" with exception: "))
            )
            ""
        }

        /**
         * URL_SAFE writes '-' and '_' in place of '+' and '/'. Without padding a single byte
         * encodes to 2 characters instead of 4. Failures are logged and give an empty string.
         */
        fun base64UrlEncode(src: ByteArray) = runCatching {
            // The '=' padding is removed, and NO_WRAP keeps the output on a single line.
            Base64.encodeToString(src, Base64.URL_SAFE or Base64.NO_WRAP).replace("=", "").trim()
        }.getOrElse { error ->
            logError(
                    src,
                    a_2.a(error, StringBuilder("Failed to encode byte array with exception: "))
            )
            ""
        }

        /**
         * The Long is split into halves: vertical pagers take the low 32 bits, every other
         * orientation the high 32 bits.
         */
        fun pageMainAxisSize(state: androidx.compose.foundation.pager.z_2): Int =
                when (state.orientation) {
                    Orientation.Vertical -> (state.a() and 0xFFFFFFFFL).toInt()
                    else -> (state.a() shr 32).toInt()
                }

        /**
         * Reports one character before the reader's current position and gives a hint naming
         * allowTrailingComma; the Nothing return type means control never comes back.
         */
        fun JsonReader.throwTrailingComma(entity: String): Nothing {
            val message = "Trailing comma before the end of JSON $entity"
            fail(
                    currentPosition - 1,
                    message,
                    "Trailing commas are non-complaint JSON and not allowed by default. " +
                            "Use 'allowTrailingComma = true' in 'Json {}' builder to support them."
            )
        }

        fun JsonReader.throwTrailingCommaInObject(): Nothing = throwTrailingComma("object")

        fun Buffer.isProbablyUtf8(): Boolean {
            try {
                val prefix = Buffer()
                // At most 64 bytes are copied into a separate buffer, so the receiver itself is
                // not consumed.
                val byteCount = size.coerceAtMost(64)
                copyTo(prefix, 0, byteCount)
                // At most 16 code points are read. A control character that is not whitespace,
                // such as NUL, returns false, while tab or newline pass.
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }

        fun sliceAroundOffset(offset: Int, charSequence: CharSequence): CharSequence {
            // Inputs under 200 characters are shown whole.
            if (charSequence.length < 200) return charSequence
            val limit = 30
            // Offset -1 means no position, so the last 60 characters are shown after a "....."
            // marker.
            if (offset == -1) {
                return if (charSequence.length - 60 > 0) {
                    ".....${charSequence.subSequence(charSequence.length - 60, charSequence.length)}"
                } else {
                    charSequence
                }
            }
            // Otherwise 30 characters on each side of offset are kept, clipped to the input, with
            // "....." on each cut side. For example, length 500 and offset 100 keeps 70 until 130
            // with markers on both ends.
            val start = offset - limit
            val end = offset + limit
            val prefix = if (start > 0) "....." else ""
            val postfix = if (end < charSequence.length) "....." else ""
            return StringBuilder(prefix)
                    .append(charSequence.subSequence(if (start < 0) 0 else start, if (end > charSequence.length) charSequence.length else end).toString())
                    .append(postfix)
                    .toString()
        }

        fun newLinkedHashMap(expectedSize: Int): LinkedHashMap<Any, Any> {
            return LinkedHashMap(
                    when {
                        // The capacity lets expectedSize entries fit under the default 0.75 load
                        // factor without a resize: 12 gives 12 / 0.75 + 1 = 17. Sizes below 3 just
                        // add 1, and very large sizes use Int.MAX_VALUE.
                        expectedSize < 3 -> expectedSize + 1
                        expectedSize < 1073741824 -> ((expectedSize / 0.75f) + 1.0f).toInt()
                        else -> Int.MAX_VALUE
                    }
            )
        }

        fun JsonReader.throwNonFiniteNumber(number: Number): Nothing {
            // Unlike nonFiniteNumberError, this goes through raiseError and passes the option as a
            // separate hint rather than returning an exception.
            raiseError(
                    "Unexpected special floating-point value $number. By default, non-finite floating point values are prohibited because they do not conform JSON specification",
                    hint = "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
            )
        }

        /**
         * Returns only the message text, naming the offending key, with the output tail cut by
         * sliceAroundOffset(-1, ...).
         */
        fun nonFiniteKeyError(value: Number, key: String, output: String): String =
                "Unexpected special floating-point value $value with key $key. By default, non-finite floating point values are prohibited because they do not conform JSON specification. " +
                        "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                        "Current output: ${sliceAroundOffset(-1, output)}"

        /**
         * CharSequence values pass through unchanged; anything else is converted with toString.
         */
        fun toCharSequence(value: Any): CharSequence = when (value) {
            is CharSequence -> value
            else -> value.toString()
        }
    }
}
