/*
 * Gathers static helpers used by the payment UI: a reflective path-element call, Compose entry
 * points, saturating request counters, theme and colour arithmetic, animator capping, coroutine
 * exception reporting, scanners for link syntax, and a lazily built background executor. The only
 * shared state is executorRef, which getExecutor fills on first use and reuses after. The link
 * scanners all advance a TextScanner in place and leave it just before the character that stopped
 * them.
 */
package app.payment.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.collection.IntList
import androidx.collection.emptyIntList
import androidx.collection.mutableIntListOf
import androidx.compose.foundation.lazy.layout.C0_2
import androidx.compose.foundation.lazy.layout.O_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.actions5.RedirectPaymentScreen
import app.render.AddAdyenViewModel
import com.google.android.gms.internal.measurement.d3_2
import compat.ColorCompat
import graphics.ColorBlendUtils
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.H_2
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import math.MathUtils
import reflect.ReflectionUtils
import rx.ErrorHooks
import splitcompat.PathElementsMaker
import text.TextScanner
import theme.ThemeAttributes
import threads.BackgroundThreadFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class UiHelpers : PathElementsMaker, d3_2 {

    /**
     * Invokes the method named makePathElements on pathList by reflection, passing the two lists
     * with List as their declared parameter types, and casts the result to an array.
     */
    override fun makePathElements(pathList: Any?, elements: ArrayList<*>?, suppressedExceptions: ArrayList<*>?): Array<Any?> {
        return ReflectionUtils.callMethod(
            pathList, "makePathElements", List::class.java, elements, null, List::class.java, suppressedExceptions
        ) as Array<Any?>
    }

companion object {

/**
 * Holds the executor created by getExecutor; while it is null the next call builds a new one.
 */
@JvmField
var executorRef: ThreadPoolExecutor? = null

@Composable
@JvmStatic
fun AddPaymentMethodContent(viewModel: AddAdyenViewModel, onNavigateBack: () -> Unit, onPaymentMethodAdded: () -> Unit, onShowToast: (String, Boolean) -> Unit) {
    RedirectPaymentScreen(viewModel.events, onNavigateBack, onPaymentMethodAdded, onShowToast)
}

private fun isAsciiPunctuation(c: Char): Boolean {
    // The four ranges together cover every printable ASCII character that is neither a letter, a
    // digit nor a space.
    return c in '!'..'/' || c in ':'..'@' || c in '['..'`' || c in '{'..'~'
}

@JvmStatic
fun propertyReference(owner: Class<*>, name: String, signature: String): H_2 {
    return H_2(owner, name, signature, 0)
}

@JvmStatic
fun addSaturated(requested: AtomicLong, n: Long) {
    // Compare-and-set loop: it retries until no other thread changed the value between reading and
    // writing. Long.MAX_VALUE is treated as unbounded and left as is.
    while (true) {
        val current = requested.get()
        if (current == Long.MAX_VALUE) {
            break
        }
        val next: Long = saturatedAdd(current, n)
        if (requested.compareAndSet(current, next)) {
            break
        }
    }
}

@JvmStatic
fun saturatedAdd(current: Long, n: Long): Long {
    // A sum that wraps below zero is clamped, e.g. current MAX_VALUE − 5 plus 10 overflows
    // negative and returns MAX_VALUE.
    val sum = current + n
    return if (sum < 0) {
        Long.MAX_VALUE
    } else {
        sum
    }
}

@JvmStatic
fun placeLazyItems(
    lazyLayoutKeyIndexMap: C0_2.a_2.a?,
    firstVisibleIndex: Int,
    lastVisibleIndex: Int,
    visibleItemsInfo: ArrayList<O_2>,
    list: IntList,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    layoutWidth: Int,
    layoutHeight: Int,
    function: (Int) -> O_2
): List<O_2> {
    // Returns an empty list when there is no key map, no visible item, or no index in list.
    if (lazyLayoutKeyIndexMap == null || visibleItemsInfo.isEmpty()) {
        return emptyList()
    }
    val indexCount: Int = list.size
    if (indexCount == 0) {
        return emptyList()
    }
    // At most one index is chosen: scanning list in order and stopping at the first entry above
    // firstVisibleIndex, the last entry seen wins, e.g. list [2, 5, 9] with firstVisibleIndex 6
    // gives 5.
    val placedIndices: IntList = if (lastVisibleIndex - firstVisibleIndex >= 0 && indexCount != 0) {
        // the last listed index that does not lie after the first visible index
        var idx = -1
        for (k in 0 until indexCount) {
            if (list[k] > firstVisibleIndex) {
                break
            }
            idx = list[k]
        }
        if (idx == -1) {
            emptyIntList()
        } else {
            mutableIntListOf(idx)
        }
    } else {
        emptyIntList()
    }
    val result = ArrayList<O_2>()
    // Collects the visible items whose index also appears in list; their offsets limit where a
    // placed item may end.
    val matchingItems = ArrayList<O_2>(visibleItemsInfo.size)
    val size: Int = visibleItemsInfo.size
    for (itemPosition in 0 until size) {
        val item = visibleItemsInfo[itemPosition]
        val index = item.index
        for (k in 0 until list.size) {
            if (list[k] == index) {
                matchingItems.add(item)
                break
            }
        }
    }
    // Each chosen index is taken out of visibleItemsInfo if present, otherwise created through
    // function; a created item has no known offset.
    for (p in 0 until placedIndices.size) {
        val targetIndex = placedIndices[p]
        val iterator = visibleItemsInfo.iterator()
        var position = 0
        while (true) {
            if (!iterator.hasNext()) {
                position = -1
                break
            }
            if (iterator.next().index == targetIndex) {
                break
            }
            position++
        }
        val item = if (position == -1) {
            function.invoke(targetIndex)
        } else {
            visibleItemsInfo.removeAt(position)
        }
        val mainAxisSize = item.i()
        // g() selects the low 32 bits of the packed offset, otherwise the high 32 bits are used
        val offset = if (position == -1) {
            Int.MIN_VALUE
        } else {
            val packed = item.l(0)
            (if (item.g()) packed and 0xffffffffL else packed shr 32).toInt()
        }
        var next: O_2? = null
        for (k in 0 until matchingItems.size) {
            val candidate = matchingItems[k]
            if (candidate.index != targetIndex) {
                next = candidate
                break
            }
        }
        val nextOffset = if (next != null) {
            val packed = next.l(0)
            (if (next.g()) packed and 0xffffffffL else packed shr 32).toInt()
        } else {
            Int.MIN_VALUE
        }
        // The start is clamped to no further back than −beforeContentPadding, e.g. padding 16 and
        // offset −40 give −16.
        var min = if (offset == Int.MIN_VALUE) {
            -beforeContentPadding
        } else {
            Math.max(-beforeContentPadding, offset)
        }
        if (nextOffset != Int.MIN_VALUE) {
            // Keeps the item from running past the next matching item: with a next offset of 30
            // and size 50 the start becomes min(−16, −20) = −20.
            min = Math.min(min, nextOffset - mainAxisSize)
        }
        item.k()
        item.d(min, 0, layoutWidth, layoutHeight)
        result.add(item)
    }
    return result
}

@JvmStatic
fun withScaledAlpha(color: Int, alpha: Int): Int {
    // The colour's own alpha is multiplied by alpha/255, e.g. alpha 200 and 128 give 25,600 / 255
    // = 100 after integer division.
    return ColorBlendUtils.withAlpha(color, (Color.alpha(color) * alpha) / 255)
}


@JvmStatic
fun capTotalDuration(animatorSet: AnimatorSet) {
    // Finds the child whose start delay plus duration is largest; an empty set leaves nothing to
    // cap and returns.
    val iterator = animatorSet.childAnimations.iterator()
    var o: Animator?
    if (iterator.hasNext()) {
        o = iterator.next()
        if (iterator.hasNext()) {
            var l: Long = o.startDelay + o.duration
            do {
                val next2 = iterator.next()
                val l2: Long = next2.startDelay + next2.duration
                if (l < l2) {
                    o = next2
                    l = l2
                }
            } while (iterator.hasNext())
        }
    } else {
        o = null
    }
    val animator3 = o
    if (animator3 == null) {
        return
    }
    val duration: Long = animator3.startDelay + animator3.duration
    // If the latest child ends after 3,500 ms, every child's delay and duration are scaled by the
    // same ratio, e.g. a 7,000 ms total gives 0.5, turning delay 1,000 and duration 6,000 into 500
    // and 3,000.
    if (duration > 3500) {
        val targetScaleRatio = 3500.toDouble() / duration
        for (animator4 in animatorSet.childAnimations) {
            animator4.startDelay = (animator4.startDelay * targetScaleRatio).toLong()
            animator4.duration = (animator4.duration * targetScaleRatio).toLong()
        }
    }
}


@JvmStatic
fun resolveColorAttr(attr: Int, view: View): Int {
    val context = view.context
    val value = ThemeAttributes.resolveRequired(view.context, attr, view.javaClass.canonicalName)
    val resourceId = value.resourceId
    // A non-zero resource ID means the attribute points to a colour resource, which is loaded;
    // otherwise the raw data is the colour itself.
    if (resourceId != 0) {
        return ColorCompat.getColor(context, resourceId)
    }
    return value.data
}

@JvmStatic
fun resolveColorOrDefault(context: Context, attr: Int, defaultColor: Int): Int {
    val value = ThemeAttributes.resolve(context, attr)
    var num = if (value != null) {
        val resourceId = value.resourceId
        Integer.valueOf(if (resourceId != 0) ColorCompat.getColor(context, resourceId) else value.data)
    } else {
        null
    }
    // defaultColor is returned only when the attribute cannot be resolved at all.
    return num ?: defaultColor
}


@JvmStatic
fun buildPerformanceConsoleUrl(projectId: String?, appId: String?): String {
    return "https://console.firebase.google.com/project/${projectId}/performance/app/android:${appId}"
}

@JvmStatic
fun handleUncaughtException(context: CoroutineContext, e: Throwable) {
    // Each registered handler is tried in turn; ExceptionSuccessfullyProcessed from any of them
    // ends reporting early.
    for (handler in kotlinx.coroutines.internal.e_2.a) {
        try {
            handler.handleException(context, e)
        } catch (processed: ExceptionSuccessfullyProcessed) {
            return
        } catch (th: Throwable) {
            var e2 : Throwable
            // A handler that throws is reported to the current thread's handler, wrapped with the
            // original attached as suppressed unless it rethrew that same exception, and the loop
            // goes on.
            if (e === th) {
                e2 = e
            } else {
                e2 = RuntimeException("Exception while trying to handle coroutine exception", th)
                e2.addSuppressed(e)
            }
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e2)
        }
    }
    // use thread's handler
    try {
        // Attaches the coroutine context to the exception as a suppressed diagnostic before the
        // thread's handler receives it.
        val diag = DiagnosticCoroutineContextException(context)
        e.addSuppressed(diag)
    } catch (th: Throwable) {
        // the original exception is still reported below
    }
    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e)
}


/**
 * Runs the composable lambda with the given composer and a changed value of 1.
 */
@JvmStatic
fun invokeComposable(impl: ComposerImpl, function: Function2<*, *, *>?) {
    (function as Function2<Composer, Int, Unit>).invoke(impl, 1)
}


@JvmStatic
fun isLightColor(color: Int): Boolean {
    // A colour of 0 is never light; otherwise a luminance above one half counts as light.
    return color != 0 && ColorBlendUtils.luminance(color) > 0.5
}

@JvmStatic
fun overlayWithAlpha(alphaFactor: Float, background: Int, foreground: Int): Int {
    // The foreground's alpha is scaled and rounded before compositing, e.g. alpha 255 and factor
    // 0.4 give 102.
    val alpha = Color.alpha(foreground) * alphaFactor
    return ColorBlendUtils.composite(ColorBlendUtils.withAlpha(foreground, Math.round(alpha)), background)
}


@JvmStatic
fun interpolateHue(from: Double, to: Double): Double {
    val pow: Double = Math.pow(10.0, 6.0)
    // Moves to the target hue equivalent nearest from and rounds it to six decimals, e.g. from 350
    // and to 10 give 200 % 360 − 180 = 20, plus 350 = 370.
    val rounded: Double = MathUtils.round(((to - from + 540)
            % 360 - 180 + from) * pow) / pow
    return rounded
}



@JvmStatic
fun subtractRequested(requested: AtomicLong, n: Long) {
    while (true) {
        val current = requested.get()
        if (current == Long.MAX_VALUE) {
            break
        }
        // Producing more than requested is reported to ErrorHooks and the counter is set to 0,
        // e.g. current 3 and n 5 give −2, then 0.
        var next = (current - n)
        if (next < 0) {
            ErrorHooks.onError(IllegalStateException("More produced than requested: $next"))
            next = 0
        }
        if (requested.compareAndSet(current, next)) {
            break
        } else {
            continue
        }
    }
}

@JvmStatic
fun readCharPair(index: Int, text: String): Int {
    // Packs two characters into one number, the first shifted 7 bits, e.g. "Ab" gives 65 × 128 +
    // 98 = 8,418; index + 1 must lie within text.
    return (text[index].code shl 7) + text[index + 1].code
}


@JvmStatic
fun parseLinkDestination(scanner: TextScanner): Boolean {
    if (!scanner.hasNext()) {
        return false
    }
    // Bracketed form: consumes up to and including '>', fails on a newline, a second '<' or end of
    // input, and skips escaped punctuation.
    if (scanner.consume('<')) {
        while (scanner.hasNext()) {
            val ch = scanner.peek()
            if (ch == '\n' || ch == '<') {
                return false
            }
            if (ch == '>') {
                scanner.next()
                return true
            } else if (ch != '\\') {
                scanner.next()
            } else {
                scanner.next()
                val escaped = scanner.peek()
                if (isAsciiPunctuation(escaped)) {
                    scanner.next()
                }
            }
        }
        return false
    }
    // Bare form: a space or control character ends it, succeeding only if at least one character
    // was consumed; end of input succeeds.
    var empty = true
    var depth = 0
    while (scanner.hasNext()) {
        val ch = scanner.peek()
        if (ch == ' ') {
            return !empty
        }
        if (ch == '\\') {
            scanner.next()
            val escaped = scanner.peek()
            if (isAsciiPunctuation(escaped)) {
                scanner.next()
            }
        } else if (ch == '(') {
            // Parentheses may nest up to 32 levels; one more fails, e.g. "a(b)c d" consumes
            // "a(b)c" and stops at the space.
            depth += 1
            if (depth > 32) {
                return false
            }
            scanner.next()
        } else if (ch == ')') {
            // An unbalanced ')' ends the destination and is left unconsumed.
            if (depth != 0) {
                scanner.next()
                depth -= 1
            } else {
                return true
            }
        } else if (Character.isISOControl(ch)) {
            return !empty
        } else {
            scanner.next()
        }
        empty = false
    }
    return true
}

@JvmStatic
fun parseLinkLabel(scanner: TextScanner): Boolean {
    var ch: Char
    do {
        if (!scanner.hasNext()) {
            return true
        }
        ch = scanner.peek()
        // An unescaped '[' fails; a ']' ends the loop unconsumed and succeeds, as does end of
        // input.
        if (ch == '[') {
            return false
        }
        if (ch == '\\') {
            scanner.next()
            val escaped = scanner.peek()
            if (isAsciiPunctuation(escaped)) {
                scanner.next()
            }
        } else if (ch != ']') {
            scanner.next()
        }
    } while (ch != ']')
    return true
}


@JvmStatic
fun scanUntilDelimiter(scanner: TextScanner, delimiter: Char): Boolean {
    while (scanner.hasNext()) {
        val ch = scanner.peek()
        if (ch == '\\') {
            scanner.next()
            val escaped = scanner.peek()
            if (isAsciiPunctuation(escaped)) {
                scanner.next()
            }
        } else if (ch == delimiter) {
            return true
        } else {
            // When looking for ')', an unescaped '(' fails; the delimiter itself is left
            // unconsumed and end of input also succeeds.
            if (delimiter == ')') {
                if (ch == '(') {
                    return false
                }
            }
            scanner.next()
        }
    }
    return true
}

@JvmStatic
fun getExecutor(): ThreadPoolExecutor {
    // Builds the pool on first call: one thread, an unbounded queue, and a core thread that exits
    // after 10 idle seconds.
    if (executorRef == null) {
        executorRef =
            ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue(), BackgroundThreadFactory())
                .apply { allowCoreThreadTimeOut(true) }
    }
    return executorRef!!
}

}
}
