/*
 * Assorted Android helpers: resolving Application and Context from a Koin scope with a setup hint
 * on failure, building a rounded ripple background from two theme attributes, escaping a byte
 * string, copying byte ranges, validating lens-facing values, callback-driven filter and reduce
 * over g_2 arrays, and two composable wrappers around text selection handles. The object also
 * holds volatile flags and nullable handler, factory and executor fields that none of these
 * methods read.
 */
package app.dorlenex

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.k
import androidx.compose.foundation.text.x_2
import androidx.compose.runtime.Composable

import Ac.c_2

import com.fullstory.FS
import com.google.android.gms.internal.measurement.C_2
import com.google.android.gms.internal.measurement.c2_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.k as measurementK
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.r
import com.google.android.gms.internal.vision.H_2
import com.google.android.gms.internal.clearcut.v_2

import java.util.Arrays
import java.util.concurrent.Executor

import j1.f_2
import nc.o_2
import nc.p_2
import qg.i

import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.scope.Scope

object ViewHelpers : v_2 {

    @Volatile var initialized = false
    @Volatile var cachedClass: Class<*>? = null

    const val FLAG_A = 0
    const val MODE_A = 0
    const val MODE_B = 0

    const val DEFAULT_ZERO = 0
    const val MODE_C = 0
    const val FLAG_B = 0
    const val MODE_D = 0

    var primaryHandler: o_2? = null
    var secondaryHandler: o_2? = null

    const val MODE_E = 0
    var layerFactory: p_2? = null
    var executor: Executor? = null

    /**
     * Builds bx.m_2 with true and calls Z(null) on it before returning it.
     */
    fun createLatch(): bx.m_2<*> {
        return bx.m_2<Any?>(true).also { it.Z(null) }
    }

    /**
     * Only NoDefinitionFoundException is turned into ly.a_2 carrying the androidContext() hint; a
     * result that is not an Application throws ClassCastException.
     */
    fun resolveApplication(scope: Scope): Application {
        return try {
            scope.b(Application::class, null, null) as Application
        } catch (e: NoDefinitionFoundException) {
            throw ly.a_2(
                "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration."
            )
        }
    }

    fun resolveContext(scope: Scope): Context {
        return try {
            scope.b(Context::class, null, null) as Context
        } catch (e: NoDefinitionFoundException) {
            throw ly.a_2(
                "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration."
            )
        }
    }

    /**
     * The builder mutates the same i instance that is returned, so nothing is copied between
     * configuration and use.
     */
    fun buildLayer(layerId: String, sourceId: String, builder: (i) -> Unit): i {
        val event = i(layerId, sourceId)
        builder.invoke(event)
        return event
    }

    /**
     * Visits indices from arr.q(), skipping any where p(idx) is false, and calls method.b with the
     * element, the index as a j_2 double and the array. A result whose zzd() equals stopOn ends
     * the scan and is not kept. When keepOnly is non-null, only results whose zzd() matches it are
     * kept. Kept results go into a new g_2 at their original index, so skipped indices leave gaps.
     */
    fun filterArray(arr: g_2, clazz: c_2, method: r, stopOn: Boolean?, keepOnly: Boolean?): g_2 {
        val result = g_2()
        val indices = arr.q()
        while (indices.hasNext()) {
            val idx = indices.next()
            if (!arr.p(idx)) continue
            val fn = method.b(clazz, Arrays.asList(arr.h(idx), j_2(idx.toDouble()), arr))
            if (fn.zzd() == stopOn) {
                break
            }
            if (keepOnly != null && fn.zzd() != keepOnly) {
                continue
            }
            result.o(idx, fn)
        }
        return result
    }

    /**
     * callback[0] must evaluate to an m_2. callback[1], when present, is the initial value;
     * without it an empty array throws. step true walks indices upward, false walks downward.
     * Without an initial value, the first element in walk order seeds the result even if p is
     * false there, and the walk starts one step further. For length 3 forward, end is 2 and i runs
     * 1, 2; at 3, (2 - 3) * 1 < 0 stops. Backward, end is 0 and i runs 1, 0; at -1, (0 + 1) * -1 <
     * 0 stops.
     */
    fun reduceArray(arr: g_2, clazz: c_2, callback: ArrayList<q_2>, step: Boolean): q_2? {
        c2_2.j(1, callback, "reduce")
        c2_2.m(2, "reduce", callback)
        val fn = (clazz.b as C_2).a(clazz, callback[0])
        if (fn !is m_2) {
            throw IllegalArgumentException("Callback should be a method")
        }
        var result: q_2? = null
        if (callback.size == 2) {
            result = (clazz.b as C_2).a(clazz, callback[1])
            if (result is measurementK) {
                throw IllegalArgumentException("Failed to parse initial value")
            }
        } else if (arr.j() == 0) {
            throw IllegalStateException("Empty array with no initial value error")
        }
        var lenMinus = arr.j()
        val startVal = DEFAULT_ZERO
        val endVal = lenMinus - 1
        var i: Int
        var end: Int
        var inc: Int
        // step walks left to right, otherwise right to left
        if (step) {
            inc = 1
            end = endVal
            i = 0
        } else {
            inc = -1
            end = startVal
            i = lenMinus - 1
        }
        if (result == null) {
            result = arr.h(i)
            i += inc
        }
        while ((end - i) * inc >= 0) {
            if (arr.p(i)) {
                result = fn.b(clazz, Arrays.asList(result, arr.h(i), j_2(i.toDouble()), arr))
                if (result is measurementK) {
                    throw IllegalStateException("Reduce operation failed")
                }
            }
            i += inc
        }
        return result
    }

    /**
     * Bytes 32 to 126 other than backslash and the two quote characters are copied as is; named
     * control bytes get letter escapes and everything else gets a backslash plus three octal
     * digits. The masks keep only the low eight bits, so a sign-extended byte still yields three
     * digits: -1 gives \377 and 0 gives \000.
     */
    fun escapeBytes(data: H_2): String {
        val sb = StringBuilder(data.size())
        for (i in 0 until data.size()) {
            val b = data.g(i).toInt()
            when (b) {
                92 -> sb.append("\\\\")
                34 -> sb.append("\\\"")
                39 -> sb.append("\\'")
                7 -> sb.append("\\a")
                8 -> sb.append("\\b")
                12 -> sb.append("\\f")
                10 -> sb.append("\\n")
                13 -> sb.append("\\r")
                9 -> sb.append("\\t")
                11 -> sb.append("\\v")
                else -> {
                    if (b >= 32 && b <= 126) {
                        sb.append(b.toChar())
                    } else {
                        // three-digit octal escape
                        sb.append('\\')
                        sb.append(((b ushr 6 and 3) + 48).toChar())
                        sb.append(((b ushr 3 and 7) + 48).toChar())
                        sb.append(((b and 7) + 48).toChar())
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * A negative length throws from the ByteArray constructor, and a range past the end of src
     * makes System.arraycopy throw IndexOutOfBoundsException.
     */
    override fun a(srcPos: Int, length: Int, src: ByteArray): ByteArray {
        val dest = ByteArray(length)
        System.arraycopy(src, srcPos, dest, 0, length)
        return dest
    }

    /**
     * Passes 0, 1 and 2 through unchanged and rejects every other value, so callers get either a
     * known value or an exception.
     */
    fun toCameraFacing(lensFacing: Int): Int {
        return when (lensFacing) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> throw IllegalArgumentException("The given lens facing integer: $lensFacing can not be recognized.")
        }
    }

    /**
     * Reads a drawable attribute and falls back to a new GradientDrawable; mutate() lets the
     * corner radius change without altering other drawables that share the same state. A resolved
     * drawable that is not a GradientDrawable makes the cast throw ClassCastException. The ripple
     * color comes from a second attribute and defaults to transparent, and each TypedArray is
     * recycled straight after its read.
     */
    fun createRippleDrawable(context: Context, cornerRadius: Int): RippleDrawable {
        val typedValue = TypedValue()
        val attrs = intArrayOf(0x7F040594)
        val a = context.obtainStyledAttributes(typedValue.data, attrs)
        val backgroundDrawable = resolveDrawable(a, 0)
        a.recycle()

        val gradientDrawable = (backgroundDrawable ?: GradientDrawable()).mutate() as GradientDrawable
        gradientDrawable.cornerRadius = cornerRadius.toFloat()

        val typedValue2 = TypedValue()
        val attrs2 = intArrayOf(0x7F040597)
        val a2 = context.obtainStyledAttributes(typedValue2.data, attrs2)
        val color = a2.getColor(0, Color.TRANSPARENT)
        a2.recycle()

        val rippleColor = ColorStateList.valueOf(color)
        return RippleDrawable(rippleColor, gradientDrawable, null)
    }

    /**
     * Passes the selection manager and f_2 straight to x_2.a with no state of its own.
     */
    @Composable
    fun BasicSelectionHandles(
        selectionManager: k,
        endHandle: f_2
    ) {
        x_2.a(selectionManager, endHandle)
    }

    /**
     * Same delegation as BasicSelectionHandles, but to x_2.b and for a TextFieldSelectionManager.
     */
    @Composable
    fun TextFieldSelectionHandles(
        selectionManager: TextFieldSelectionManager,
        endHandle: f_2
    ) {
        x_2.b(selectionManager, endHandle)
    }

    // Routes the drawable lookup through FullStory when the source supports it.
    fun resolveDrawable(array: TypedArray, index: Int): Drawable? {
        // When the array matches neither check, TypedArray.getDrawable is used, which returns null
        // if the attribute at index has no value.
        val target: Any = array
        if (target is Context) return FS.Resources_getDrawable(target, index)
        if (target is Resources) return FS.Resources_getDrawable(target, index)
        return array.getDrawable(index)
    }
}
