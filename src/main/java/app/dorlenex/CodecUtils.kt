/*
 * Groups unrelated helpers: newline-boundary searches in a string, binary search over sorted
 * longs, ZigZag decoding, null and argument checks, hashing and describing serial descriptors,
 * writing a ByteBuffer to a file with a Boolean result, and a loop that steps a SlotWriter out
 * until it reaches a target group. The methods share no mutable state. MIN_DEPTH is used as the
 * zero lower bound in every index loop.
 */
package app.dorlenex

import android.util.Log

import androidx.compose.runtime.Applier
import androidx.compose.runtime.SlotWriter
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

import kotlinx.serialization.descriptors.SerialDescriptor

import Kg.b_2
import L6.d_2
import L6.h_2
import androidx.core.view.W_2

object CodecUtils : d_2<Any>, W_2 {

    const val MIN_DEPTH = 0
    const val FLAG_A = 0
    const val FLAG_B = 0

    /**
     * Scans backward from pos and returns the index just after the nearest preceding newline, or 0
     * if there is none. For "ab\ncd" with pos 4, name[3] is 'c', then at idx 3 name[2] is '\n', so
     * the result is 3. pos must not exceed name.length.
     */
    fun lineStartIndex(pos: Int, name: String): Int {
        var idx = pos
        while (idx > MIN_DEPTH) {
            if (name[idx - 1] == '\n') {
                return idx
            }
            idx--
        }
        return MIN_DEPTH
    }

    /**
     * The cast throws ClassCastException for anything other than a ByteBuffer. Only an IOException
     * from the write is turned into false; any other exception propagates.
     */
    override fun d(data: Any, file: File, options: h_2): Boolean {
        val buf = data as ByteBuffer
        return try {
            h7.a_2.c(buf, file)
            true
        } catch (e: IOException) {
            Log.isLoggable("ByteBufferEncoder", Log.DEBUG)
            false
        }
    }
    /**
     * Expects data sorted ascending and returns the match index, or -(insertionPoint + 1) when
     * absent. For [1, 3, 5] and 4: mid 1 (3 < 4) sets start 2, mid 2 (5 > 4) sets end 1, so the
     * result is -3. ushr binds looser than +, so the sum is shifted unsigned and stays
     * non-negative even if it overflows.
     */
    fun binarySearchLong(data: LongArray, value2: Long): Int {
        var start = MIN_DEPTH
        var end = data.size - 1
        while (start <= end) {
            val mid = start + end ushr 1
            val pivot = data[mid]
            when {
                value2 > pivot -> start = mid + 1
                value2 < pivot -> end = mid - 1
                else -> return mid
            }
        }
        return -(start + 1)
    }
    override fun b() {}
    override fun c() {}

    /**
     * Calls action with 0 up to times - 1 and stops after the first false; times of 0 or less runs
     * nothing.
     */
    suspend inline fun repeatSuspend(times: Int, action: suspend (Int) -> Boolean) {
        for (index in MIN_DEPTH until times) {
            if (!action(index)) break
        }
    }

    fun hasSemanticsFlag(config: SemanticsConfiguration): Boolean {
        val contains = config.a.a(SemanticsProperties.q)
        return contains
    }
    /**
     * Returns the index of the first newline at or after pos, or name.length when none follows, so
     * the end index excludes the newline itself.
     */
    fun indexOfLineEnd(pos: Int, name: String): Int {
        var idx = pos
        val len = name.length
        while (idx < len) {
            if (name[idx] == '\n') {
                return idx
            }
            idx++
        }
        return name.length
    }

    const val FLAG_C = 0
    const val FLAG_D = 0

    inline fun buildConfig(initializer: b_2.a_2.() -> Unit): b_2 =
        b_2.a_2().apply(initializer).a()

    /**
     * Only the first size slots are checked, and the exception names the lowest null index; a size
     * larger than the array throws ArrayIndexOutOfBoundsException.
     */
    fun checkNotNullElements(size: Int, elements: Array<Any?>) {
        for (i in MIN_DEPTH until size) {
            if (elements[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    const val FLAG_E = 0
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }
    // Closes groups until the writer is back inside the given group or at the root.
    fun skipToGroupEnd(
        slots: SlotWriter,
        applier: Applier<*>,
        group: Int
    ) {
        // Exits when group lies strictly between s and r, or when both s and group are 0;
        // otherwise it calls W, calls applier.j only when D(s) is true, then calls l, and repeats.
        while (true) {
            val next = slots.s
            val isInsideGroup = group > next && group < slots.r
            val isRootAtZero = next == MIN_DEPTH && group == MIN_DEPTH
            if (isInsideGroup || isRootAtZero) break

            slots.W()
            if (slots.D(slots.s)) {
                applier.j()
            }
            slots.l()
        }
    }
    // ZigZag decoding
    fun decodeZigZagLong(value: Long): Long {
        // Even inputs map to non-negative results and odd inputs to negative ones: 4 gives 0 xor 2
        // = 2, and 3 gives -1 xor 1 = -2.
        return -(value and 1L) xor (value ushr 1)
    }
    /**
     * Folds three 31-based hashes: i() with the content hash of typeParams, then i() of every
     * element, then d() of every element. remaining counts down from e(), so elementIndex runs 0
     * to e() - 1 in order; null values add 0.
     */
    fun descriptorHashCode(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
        val h1 = descriptor.i().hashCode() * 31 + typeParams.contentHashCode()
        var h2 = 1
        var remaining = descriptor.e()
        while (remaining > MIN_DEPTH) {
            val count = descriptor.e()
            val elementIndex = count - remaining
            val elemDescriptor = descriptor.h(elementIndex)
            val elemName = elemDescriptor.i()
            h2 = h2 * 31 + (elemName?.hashCode() ?: 0)
            remaining--
        }
        var h3 = 1
        var remainingKinds = descriptor.e()
        while (remainingKinds > MIN_DEPTH) {
            val index = descriptor.e()
            val kindIndex = index - remainingKinds
            val elemKind: tx.h_2? = descriptor.h(kindIndex).d()
            h3 = h3 * 31 + (elemKind?.hashCode() ?: 0)
            remainingKinds--
        }
        return (h1 * 31 + h2) * 31 + h3
    }
    /**
     * Builds i() + "(" followed by k(index) for each element joined by ", " and a closing ")";
     * with zero elements the result is i() + "()".
     */
    fun describeDescriptor(descriptor: SerialDescriptor): String {
        val range = 0 until descriptor.e()
        val joined = range.joinToString(
            separator = ", ",
            prefix = descriptor.i() + "(",
            postfix = ")"
        ) { elementIndex ->
            descriptor.k(elementIndex)
        }
        return joined
    }

    /**
     * An ArrayList input is returned as the same instance, so later changes through the result
     * affect the caller's list; any other collection is copied.
     */
    inline fun <T> toArrayList(collection: Collection<T>): ArrayList<T> {
        if (collection is ArrayList<T>) {
            return collection
        }
        val result = ArrayList<T>(collection)
        return result
    }

    /**
     * 32-bit form of decodeZigZagLong: 5 gives -1 xor 2 = -3.
     */
    fun decodeZigZagInt(n: Int): Int {
        return -(n and 1) xor (n ushr 1)
    }
}
