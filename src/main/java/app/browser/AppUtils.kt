/*
 * Groups unrelated helpers: a Poly1305 authenticator, float packing, hex digit parsing, and thin
 * wrappers over coroutines, Compose, navigation and a permission check. computeMac reads key and
 * message words through beta and writes its tag through writeLittleEndian, so those three work as
 * one unit. Only epsilon touches shared state, by incrementing a global counter.
 */
package app.browser

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import annotations.AnnotationSource
import annotations.AnnotationSource.AnnotationSourceBuilder
import com.google.android.gms.common.internal.Preconditions
import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import metrics.Counters

internal object AppUtils {

    private var instance: AppUtils? = null
    private var workerThread: Thread? = null

    suspend fun suspendedInvoke(
        collector: FlowCollector<*>,
        action: suspend (FlowCollector<*>, Throwable?) -> Unit,
        arg: Throwable?,
    ) {
        // If action throws something other than arg, arg is attached to it as suppressed so
        // neither error is lost, and the new error is rethrown; if action throws arg itself it is
        // rethrown as is, since a throwable cannot suppress itself.
        try {
            action(collector, arg)
        } catch (e: Throwable) {
            if (arg != null && arg !== e) {
                e.addSuppressed(arg)
            }
            throw e
        }
    }

    fun packFloats(a: Float, b: Float): Long {
        // The shift discards the sign extension from toLong, and the mask below drops it for b.
        // Example: packFloats(1f, 0f) gives 0x3F80000000000000.
        val high = a.toRawBits().toLong() shl 32
        val low = b.toRawBits().toLong()
        return high or (low and 0xFFFFFFFFL)
    }

    /**
     * Metadata of a property of [cls] named [name] whose getter has the JVM [signature], as the
     * compiler makes for a delegated property.
     */
    @JvmStatic
    fun createReference(cls: java.lang.Class<*>, name: String, signature: String): KProperty<Any?> {
        return PropertyReference1Impl(cls, name, signature, 0)
    }

    fun parseHexNibble(char: Char): Int {
        // Example: 'c' and 'C' both give 12; any other character throws.
        return when (char) {
            in '0'..'9' -> char - '0'
            in 'a'..'f' -> char - 'a' + 10
            in 'A'..'F' -> char - 'A' + 10
            else -> throw IllegalArgumentException(
                "Unexpected hex digit: $char"
            )
        }
    }

    // Poly1305 authenticator of data under a 32-byte key (clamped r, then s), using 26-bit limbs
    fun computeMac(key: ByteArray, data: ByteArray): ByteArray {
        if (key.size != 32) {
            throw IllegalArgumentException("The key length in bytes must be 32.")
        }
        // r is read from key bytes 0..15 as five 26-bit limbs, and the masks also clamp it as
        // Poly1305 requires.
        val r0 = beta(0, key) and 0x3ffffffL
        val r1 = beta(3, key) shr 2 and 0x3ffff03L
        val r2 = beta(6, key) shr 4 and 0x3ffc0ffL
        val r3 = beta(9, key) shr 6 and 0x3f03fffL
        val r4 = beta(12, key) shr 8 and 0xfffffL
        // Because 2^130 is congruent to 5 modulo p, products that land above limb 4 wrap around
        // times 5, so these premultiplied values are used for them.
        val s1 = r1 * 5L
        val s2 = r2 * 5L
        val s3 = r3 * 5L
        val s4 = r4 * 5L
        val block = ByteArray(17)
        var h1 = 0L
        var h2 = 0L
        var h3 = 0L
        var h4 = 0L
        var h0 = 0L
        var offset = 0
        // Empty data skips the loop and leaves h at zero, so the tag equals key bytes 16..31.
        while (offset < data.size) {
            var length = Math.min(16, data.size - offset)
            System.arraycopy(data, offset, block, 0, length)
            // A full chunk gets its marker in byte 16, adding 2^128; a shorter one gets 1 right
            // after its data and zeros to the end. Example: a 5-byte tail fills bytes 0..4, byte 5
            // is 1 and bytes 6..16 are 0.
            block[length] = 1
            if (length != 16) {
                length++
                Arrays.fill(block, length, 17, 0.toByte())
            }
            val t0 = h0 + (beta(0, block) and 0x3ffffffL)
            val t1 = h1 + (beta(3, block) shr 2 and 0x3ffffffL)
            val t2 = h2 + (beta(6, block) shr 4 and 0x3ffffffL)
            val t3 = h3 + (beta(9, block) shr 6 and 0x3ffffffL)
            // Limb 4 starts at bit 104, so byte 16 shifted by 24 lands at bit 128.
            val t4 = h4 + (beta(12, block) shr 8 and 0x3ffffffL or (block[16].toInt() shl 24).toLong())
            val d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)))
            val d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 shr 26)
            val d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 shr 26)
            val d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 shr 26)
            val d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 shr 26)
            h4 = d4 and 0x3ffffffL
            // The carry out of limb 4 counts multiples of 2^130, so it is folded back into limb 0
            // times 5.
            val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
            offset += 16
            h2 = d2 and 0x3ffffffL
            h3 = d3 and 0x3ffffffL
            h0 = carry and 0x3ffffffL
            h1 = (d1 and 0x3ffffffL) + (carry shr 26)
        }
        // Fully carry h, then choose h or h - p without branching
        val g2 = h2 + (h1 shr 26)
        val f2 = g2 and 0x3ffffffL
        val g3 = h3 + (g2 shr 26)
        val f3 = g3 and 0x3ffffffL
        val g4 = h4 + (g3 shr 26)
        val f4 = g4 and 0x3ffffffL
        val g0 = (g4 shr 26) * 5L + h0
        val f0 = g0 and 0x3ffffffL
        val f1 = (h1 and 0x3ffffffL) + (g0 shr 26)
        // m is h + 5 carried through; taking 2^26 from the top limb removes 2^130, so m is h - p
        // and is negative exactly when h < p.
        val m0 = f0 + 5L
        val m1 = f1 + (m0 shr 26)
        val m2 = f2 + (m1 shr 26)
        val m3 = f3 + (m2 shr 26)
        val m4 = f4 + (m3 shr 26) - 67108864L
        val keepMask = m4 shr 63
        val takeMask = keepMask.inv()
        val o1 = (f1 and keepMask) or (m1 and 0x3ffffffL and takeMask)
        val o2 = (f2 and keepMask) or (m2 and 0x3ffffffL and takeMask)
        val o3 = (f3 and keepMask) or (m3 and 0x3ffffffL and takeMask)
        // Repacks the 26-bit limbs into four 32-bit words and adds s (key bytes 16..31), passing
        // each word's overflow on via shr 32; the last carry is dropped, so the sum is modulo
        // 2^128.
        val w0 = beta(16, key) +
            (((f0 and keepMask) or (m0 and 0x3ffffffL and takeMask) or (o1 shl 26)) and 0xffffffffL)
        val w1 = beta(20, key) + (((o1 shr 6) or (o2 shl 20)) and 0xffffffffL) + (w0 shr 32)
        val w2 = beta(24, key) + (((o2 shr 12) or (o3 shl 14)) and 0xffffffffL) + (w1 shr 32)
        val w3 = (beta(28, key) +
            (((o3 shr 18) or (((f4 and keepMask) or (m4 and takeMask)) shl 8)) and 0xffffffffL) +
            (w2 shr 32)) and 0xffffffffL
        val mac = ByteArray(16)
        writeLittleEndian(w0 and 0xffffffffL, 0, mac)
        writeLittleEndian(w1 and 0xffffffffL, 4, mac)
        writeLittleEndian(w2 and 0xffffffffL, 8, mac)
        writeLittleEndian(w3, 12, mac)
        return mac
    }

    fun writeLittleEndian(value: Long, offset: Int, dst: ByteArray) {
        // Writes only the low 32 bits, least significant byte first. Example: 0x01020304 at offset
        // 0 gives bytes 04 03 02 01.
        var currentValue = value
        repeat(4) { i ->
            dst[offset + i] = currentValue.and(0xFF).toByte()
            currentValue = currentValue.shr(8)
        }
    }

    /** A back stack that starts with [keys] and survives configuration changes and process death. */
    @Composable
    fun rememberSaveableList(vararg keys: NavKey): NavBackStack<NavKey> =
        rememberNavBackStack(*keys)

    fun beta(offset: Int, x: ByteArray): Long {
        // Reads four bytes at offset as an unsigned little-endian value; the outer mask clears the
        // sign extension when the top byte is 0x80 or more. offset + 3 must lie inside x.
        return 0xFFFFFFFFL and ((0xFF and x[offset].toInt()) or
            ((0xFF and x[offset + 1].toInt()) shl 8) or
            ((0xFF and x[offset + 2].toInt()) shl 16) or
            ((0xFF and x[offset + 3].toInt()) shl 24)).toLong()
    }

    suspend fun <T> runOnContext(ctx: CoroutineContext, block: () -> T): T {
        return withContext(ctx) { block() }
    }

    @Composable
    fun getString(resId: Int): String = stringResource(resId)

    /**
     * True only when the current process, by its own pid and uid, holds the network-state
     * permission.
     */
    fun Context.gamma(): Boolean {
        Preconditions.checkNotNull(this, "The application context is required.")
        return checkPermission(
            "android.permission.ACCESS_NETWORK_STATE",
            Process.myPid(),
            Process.myUid(),
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The counter rises only after v returns, so a throwing v leaves it unchanged.
     */
    inline fun epsilon(
        style: String,
        v: (AnnotationSourceBuilder) -> Unit
    ): AnnotationSource {
        val builder = AnnotationSourceBuilder(style)
        v.invoke(builder)
        Counters.counter.increment()
        return AnnotationSource(builder)
    }

    /** An empty box taking the size [modifier] gives it (a spacer). */
    @Composable
    fun emitLayoutNode(composer: Composer, modifier: Modifier) {
        Spacer(modifier)
    }

    @Composable
    fun emitLayoutNode(modifier: Modifier) {
        Spacer(modifier)
    }
}
