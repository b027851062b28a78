/*
 * Stateless singleton that gathers unrelated helpers. It packs text sizes into a Long, with the
 * upper 32 bits tagging the unit and the lower 32 bits holding the float. It also collapses
 * repeated stack-trace runs, resolves an alignment-line position, parses long decimal strings into
 * BigInteger, forwards a remote call's TaskCompletionSource to a LocationRequester and builds flag
 * emoji from country codes. Big-integer parsing runs top-down: parseBigIntegerRecursive splits the
 * range until each piece is at most 400 characters, parseBigIntegerChunk reads each piece in
 * eight-digit groups, and the pieces are recombined with the tenPows entries.
 */
package app.util4

import android.os.RemoteException
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.node.F_2
import bignum.BigIntegerAccumulator
import bignum.BigIntegerMath
import bignum.BigIntegerSplit
import callbacks.Callback
import check.Preconditions
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import digits.DigitParser
import events.LogEvent
import listeners.Listener
import app.location3.LocationRequester
import units.UnitChecks
import java.math.BigInteger
import java.util.Locale
import java.util.TreeMap

object ComposeUtils :

    Callback,
    Listener,
    LogEvent,
    RemoteCall<Api.AnyClient, Any?> {

    @JvmStatic
    fun fromSpInt(value: Int): Long = fromSpDouble(value.toDouble())

    @JvmStatic
    fun fromSpDouble(value: Double): Long =
        packTextUnit(0x100000000L, value.toFloat())

    @JvmStatic
    fun fromEm(value: Double): Long =
        packTextUnit(0x200000000L, value.toFloat())

    /**
     * The unit tag is ORed over the low 32 bits, so unitType must leave them zero; e.g.
     * fromSpInt(16) gives 0x1_41800000, since 16f has raw bits 0x41800000.
     */
    @JvmStatic
    fun packTextUnit(unitType: Long, value: Float): Long {
        // Masking drops the sign extension from toLong; for a negative value such as -1f, the sign
        // bits would otherwise fill the upper 32 bits and overwrite the unit tag.
        val bits = value.toRawBits().toLong() and 0xffffffffL
        return unitType or bits
    }


    @JvmStatic
    fun requireSpecified(packed: Long) {
        // Reads bits 32 to 39, where packTextUnit places the unit; a zero tag counts as
        // Unspecified, so values built by fromSpDouble or fromEm pass.
        if (((packed shr 32) and 0xFF) == 0L) {
            UnitChecks.fail("Cannot perform operation for Unspecified type.")
        }
    }

    const val SLOT_A = 0
    const val SLOT_B = 0
    const val SLOT_C = 0
    const val SLOT_D = 0
    const val SLOT_E = 0
    const val SLOT_F = 0
    const val SLOT_H = 0

    override fun onReport(
        code: Int,
        message: String,
        lines: LinkedHashMap<*, *>,
        attrs: HashSet<*>
    ) {
    }

    fun checkTarget(target: Any) {
    }

    /** Collapses runs of repeated frame sequences in [stack]. */
    override fun collapseStackTrace(stack: Array<StackTraceElement>): Array<StackTraceElement> {
        // seenIndices holds the latest index of each element; meeting an element again at distance
        // n makes a candidate pattern of length n, which must match the next n frames exactly.
        val seenIndices = mutableMapOf<StackTraceElement, Int>()
        // Writes go from the front and outIndex never passes index, so they stay inside this copy
        // of stack.
        val result = stack.copyOf()
        var outIndex = 0
        var repeatCount = 1

        var index = 0
        while (index < stack.size) {
            val element = stack[index]
            val previousIndex = seenIndices[element]

            if (previousIndex != null) {
                // E.g. for [a,b,a,b,c], reaching a at 2 gives length 2; frames 0..1 equal frames
                // 2..3, so a,b is copied once more and scanning resumes at 4.
                val patternLength = index - previousIndex
                val isRepeating = index + patternLength <= stack.size &&
                    (0 until patternLength).all { offset ->
                        stack[previousIndex + offset] == stack[index + offset]
                    }

                if (isRepeating) {
                    // Copy the repetition only while the repeat count allows
                    if (repeatCount < 10) {
                        // repeatCount starts at 1, so at most nine copies of a pattern follow its
                        // first occurrence; later copies are skipped, but index still advances
                        // past them.
                        stack.copyInto(result, outIndex, index, index + patternLength)
                        outIndex += patternLength
                        repeatCount++
                    }

                    seenIndices[element] = index
                    index += patternLength
                    continue
                }
            }

            // reset repeatCount when pattern breaks
            repeatCount = 1
            result[outIndex++] = stack[index]
            seenIndices[element] = index
            index++
        }

        // Trim excess
        val trimmed = result.copyOfRange(0, outIndex)
        // When nothing was dropped, outIndex equals stack.size and the original array is returned
        // instead of the copy.
        return if (outIndex < stack.size) trimmed else stack
    }


    /**
     * Returns the position of the alignment line [line] in [container], placing the child
     * for alignment when needed, or [Int.MIN_VALUE] when the line is not set.
     */
    @JvmStatic
    fun getAlignmentLinePosition(container: F_2, line: AlignmentLine): Int {
        val parentPosition: Int
        val child = container.P0()
        if (child == null) {
            Preconditions.fail("Child of $container cannot be null when calculating alignment line")
        }
        // A key mapped to null falls through to Int.MIN_VALUE without consulting the child.
        if (container.S0().v().containsKey(line)) {
            val linePosition = container.S0().v()[line]
            if (linePosition != null) {
                return linePosition
            }
        } else {
            val mainLineValue = child!!.e0(line)
            if (mainLineValue != Int.MIN_VALUE) {
                // Both flags are raised only for the duration of k1() and are cleared right after
                // it.
                child.j = true
                container.k = true
                container.k1()
                child.j = false
                container.k = false
                // Adds one half of the packed Long from b1(): the low 32 bits for an n_2 line,
                // otherwise the high 32 bits; e.g. 0x0000000A_00000014 adds 20 or 10.
                parentPosition = mainLineValue + child.b1().let {
                    if (line is n_2) {
                        it and 0xffffffffL
                    } else {
                        it shr 32
                    }
                }.toInt()
                return parentPosition
            }
        }
        return Int.MIN_VALUE
    }

    @JvmStatic
    fun parseBigIntegerChunk(
        from: Int,
        to: Int,
        text: String,
    ): BigInteger {
        val numberLength = to - from

        val accumulator = BigIntegerAccumulator(
            ((numberLength * 3402L) ushr 10) + 1
        )

        // The infix and binds looser than minus, so the head takes (to - from) mod 8 digits; e.g.
        // 19 digits give a 3-digit head, then groups at from+3 and from+11.
        val firstChunkEnd = from + (to - from and 7)
        val firstResult = DigitParser.parseDecimal(from, firstChunkEnd, text)
        // A negative result marks failure, but every group is still fed to the accumulator; the
        // NumberFormatException is raised only once, after the loop.
        var allParsed = firstResult >= 0

        accumulator.addDigits(firstResult)

        var chunkOffset = firstChunkEnd
        while (chunkOffset < to) {
            val result = DigitParser.parseEightDigits(chunkOffset, text)
            allParsed = allParsed and (result >= 0)
            accumulator.addEightDigits(result)
            chunkOffset += 8
        }

        if (!allParsed) {
            throw NumberFormatException("illegal syntax")
        }

        return accumulator.toBigInteger()
    }

    @JvmStatic
    fun parseBigIntegerRecursive(
        text: String,
        from: Int,
        to: Int,
        tenPows: TreeMap<Int, BigInteger>,
    ): BigInteger {
        // Ranges of 400 characters or fewer are parsed directly, without splitting.
        if (to - from <= 400) {
            return parseBigIntegerChunk(from, to, text)
        }

        val mid = BigIntegerSplit.splitIndex(from, to)

        val high = parseBigIntegerRecursive(text, from, mid, tenPows)
        val low = parseBigIntegerRecursive(text, mid, to, tenPows)

        // tenPows must hold every length to - mid reached, or !! throws NullPointerException; that
        // entry must be ten to that power for high to land in the upper digits.
        return low + BigIntegerMath.multiply(high, tenPows[to - mid]!!)
    }

    @Throws(RemoteException::class)
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        // A client of any other type throws ClassCastException.
        val locationRequester = client as LocationRequester
        locationRequester.request(source)
    }

    // Converts a two-letter ISO country code to flag emoji
    @JvmStatic
    fun countryCodeToFlagEmoji(countryCode: String): String {
        // Any other length yields an empty string; the characters are not checked to be letters.
        if (countryCode.length != 2) return ""

        // Locale.ROOT keeps the uppercase mapping independent of the device locale; offsetting
        // from 'A' (0x41) to U+1F1E6 gives regional indicator symbols, e.g. "de" becomes U+1F1E9
        // U+1F1EA.
        val firstLetter = countryCode.uppercase(Locale.ROOT).codePointAt(0) - 0x41 + 0x1F1E6
        val secondLetter = countryCode.uppercase(Locale.ROOT).codePointAt(1) - 0x41 + 0x1F1E6

        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }
}
