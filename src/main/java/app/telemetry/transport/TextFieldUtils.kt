/*
 * Gathers static helpers for text editing, drag handles, animation state, view tags and small
 * conversions. The grapheme helpers ask getEmojiCompatInstance for a boundary first, and fall back
 * to java.text.BreakIterator when it gives null or -1. setSavedStateRegistryOwner and
 * findSavedStateRegistryOwner share one tag key. An owner stored on a view is therefore found by a
 * lookup that starts at that view or reaches it.
 */
package app.telemetry.transport

import android.graphics.Canvas
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.ExtractedText
import androidx.compose.animation.SharedElement
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.b_2
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.savedstate.SavedStateRegistryOwner
import androidx.emoji2.text.c_2
import animation.CodeLabelLambda
import animation.VectorConverters
import bitmap.AndroidBitmapConverter
import bitmap.BitmapImageSource
import handle.PackedHandle
import java.text.BreakIterator
import java.util.NoSuchElementException
import okhttp3.logging.HttpLoggingInterceptor
import selection.CheckType
import selection.EmbedResolver
import viewtree.ViewTreeParents

object TextFieldUtils {

    /**
     * Judging by the order copyAnimationState reads back, the two Long.MIN_VALUE values fill
     * lastFrameTime and finishedTime, and false marks the state as not running.
     */
    @JvmStatic
    fun createFloatAnimationState(
        initialValue: Float,
        initialVelocity: Float = 0f,
    ) = CodeLabelLambda(
        VectorConverters.floatConverter,
        initialValue,
        AnimationVector1D(initialVelocity),
        Long.MIN_VALUE,
        Long.MIN_VALUE,
        false,
    )

    @JvmStatic
    fun createAndroidCanvas(image: BitmapImageSource): b_2 = b_2().apply {
        a = Canvas(AndroidBitmapConverter.toAndroidBitmap(image))
    }

    /**
     * Returns key.getBounds() only when some entry of target.g has an l equal to key; a null key
     * or no match gives null.
     */
    @JvmStatic
    fun findSharedElementBounds(target: SharedElement, key: EmbedResolver?): Rect? {
        if (key == null) {
            return null
        }
        return if (target.g.any { it.l == key }) key.getBounds() else null
    }

    /**
     * Reports the whole text as one extract. For example, "ab\nc" gives partialEndOffset 4 and,
     * because it contains a newline, flags 0 instead of FLAG_SINGLE_LINE.
     */
    @JvmStatic
    fun toExtractedText(value: TextFieldValue): ExtractedText {
        return ExtractedText().apply {
            this.text = value.g()
            this.startOffset = 0
            this.partialEndOffset = value.g().length
            // -1 means no partial text
            this.partialStartOffset = -1
            this.selectionStart = TextRange.f(value.f())
            this.selectionEnd = TextRange.e(value.f())
            this.flags = if (!value.g().contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
        }
    }

    @JvmStatic
    fun updateDragPosition(
        type: CheckType,
        handle: Long,
        originalPosition: Long,
        newPosition: Long,
        isStartDrag: Boolean,
    ) {
        // A call counts as a repeat only when the stored position equals newPosition and the
        // stored handle equals handle under the packed comparison.
        val isPreviousDrag = Offset.b((type.positionState.value as Offset).j(), newPosition) && PackedHandle.equalsPacked(
            (type.handleState.value as PackedHandle).packedValue(),
            handle,
        )
        // A repeat with isStartDrag false leaves handle and position as they were; any other call
        // overwrites both.
        if (!isPreviousDrag || isStartDrag) {
            type.handleState.value = PackedHandle(handle)
            type.positionState.value  = Offset(newPosition)
            if (isStartDrag) {
                // Recomputed only when a drag starts, and it reads the previous anchor value, so
                // the new anchor builds on the old one.
                type.anchorOffsetState.value = Offset(
                    Offset.f(
                        Offset.f(
                            originalPosition,
                            newPosition,
                        ),
                        Offset.f(
                            type.currentOffset(),
                            (type.anchorOffsetState.value as Offset).j(),
                        ),
                    ),
                )
            }
        }

        // Written on every call, repeats included.
        type.dragOffsetState.value = Offset(
            Offset.f(
                originalPosition,
                (newPosition),
            ),
        )
    }

    @JvmStatic
    fun requireNonNullWithMessage(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Keeps the source's converter, timing fields and running flag; the velocity goes into a new
     * AnimationVector1D instead of reusing the source's vector object.
     */
    @JvmStatic
    fun copyAnimationState(
        state: CodeLabelLambda<Float, AnimationVector1D>,
        value: Float = state.value,
        velocityT: Float = state.velocityVector.a,
    ) = CodeLabelLambda(
        state.getConverter(),
        value,
        AnimationVector1D(velocityT),
        state.lastFrameTime,
        state.finishedTime,
        state.isRunning,
    )

    @JvmStatic
    fun logSslSocketFactoryError() {
        HttpLoggingInterceptor.Logger.G0.b(
            "E/IxsafenFetcher:Exception thrown while setting SSL socket factory",
        )
    }

    /**
     * Checks only the direct children in index order and returns the first findViewById hit; the
     * group itself is not matched, and a null or non-group view gives null.
     */
    @JvmStatic
    fun findViewByIdRecursive(res: Int, view: View?): View? {
        val viewGroup = view as? ViewGroup ?: return null
        val checker = (0 until viewGroup.childCount).firstNotNullOfOrNull { i ->
            val child = viewGroup.getChildAt(i)
            child.findViewById<View>(res)
        }
        return checker
    }

    /**
     * When the emoji lookup is unavailable or returns -1, BreakIterator.following gives the next
     * character boundary, or DONE (-1) at the end, and throws IllegalArgumentException for a
     * cursor outside the text.
     */
    @JvmStatic
    fun nextGraphemeBoundary(cursor: Int, text: String): Int {
        val index = getEmojiCompatInstance()?.d(text, cursor)
        if (index != null && index != -1) {
            return index
        }
        return BreakIterator.getCharacterInstance().run {
            setText(text)
            following(cursor)
        }
    }

    @JvmStatic
    fun previousGraphemeBoundary(cursor: Int, text: String): Int {
        // The emoji lookup gets cursor - 1 clamped at zero, so cursors 0 and 1 both query index 0,
        // while preceding gets the cursor itself.
        val index = (getEmojiCompatInstance()?.f(text, maxOf(0, cursor - 1)))
            ?.takeIf { it != -1 }
        if (index != null) {
            return index
        }
        return BreakIterator.getCharacterInstance().run {
            setText(text)
            preceding(cursor)
        }
    }

    @JvmStatic
    fun findSavedStateRegistryOwner(view: View): SavedStateRegistryOwner? {
        var currentView: View? = view
        // Stops at the first view whose tag holds an owner; when resolveParent gives null or a
        // non-View, the walk ends and the method returns null.
        while (currentView != null) {
            // view tag holding the SavedStateRegistryOwner
            val savedOwner = currentView.getTag(2131364521) as? SavedStateRegistryOwner
            if (savedOwner != null) {
                return savedOwner
            }
            currentView = ViewTreeParents.resolveParent(currentView) as? View
        }
        return null
    }

    /**
     * Null unless c_2.k() is true and c_2.c() has g() equal to 1, and a null result sends both
     * grapheme helpers to BreakIterator.
     */
    @JvmStatic
    fun getEmojiCompatInstance(): c_2? =
        if (c_2.k()) {
            c_2.c().takeIf { it.g() == 1 }
        } else {
            null
        }

    /**
     * first must be as long as second or one character longer, otherwise it throws. For example,
     * "abc" and "xy" give "axbyc".
     */
    @JvmStatic
    fun interleaveStrings(first: String, second: String): String {
        val diff = first.length - second.length
        if (diff < 0 || diff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }

        return with(StringBuilder(first.length + second.length)) {
            (first.indices).forEach {
                append(first[it])
                if (second.length > it) {
                    append(second[it])
                }
            }
            toString()
        }
    }

    @JvmStatic
    fun setSavedStateRegistryOwner(view: View, owner: SavedStateRegistryOwner?) {
        view.setTag(
            2131364521,
            owner,
        )
    }

    /**
     * NaN leaves alpha unchanged; other values are clamped to 0..1 and rounded to 0..255, e.g. 0.5
     * gives 128 and 2.0 gives 255.
     */
    @JvmStatic
    fun setAlphaFraction(paint: TextPaint, alphaFraction: Float) {
        if (alphaFraction.isNaN()) return

        val clampedAlpha = when {
            alphaFraction < 0f -> 0f
            alphaFraction > 1f -> 1f
            else -> alphaFraction
        }
        val alphaByte = java.lang.Math.round(clampedAlpha * 0xFF)
        paint.alpha = alphaByte
    }

    @JvmStatic
    fun pairOrNull(first: Any?, second: Any?): Pair<Any, Any>? {
        if (first == null || second == null) {
            return null
        }
        return Pair(first, second)
    }

    @JvmStatic
    fun throwIllegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIndexOutOfBounds(message: String) {
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun throwNoSuchElement(message: String) {
        throw NoSuchElementException(message)
    }

    /**
     * Big-endian, with the most significant byte first: 0x01020304 gives [1, 2, 3, 4].
     */
    @JvmStatic
    fun Int.toByteArray(): ByteArray {
        return byteArrayOf(
            (this ushr 24).toByte(), (this ushr 16).toByte(),
            (this ushr 8).toByte(), this.toByte()
        )
    }

    @JvmStatic
    fun ArrayList<Any>.joinWithSpaces(): String {
        return joinToString(separator = " ", transform = { it.toString() })
    }
}
