/*
 * Collects unrelated helpers in one singleton: turning Kotlin, Gson and map-style objects into
 * Mapbox `Value` trees, inverting 4x4 float matrices, mapping GPS requirement DTOs and payment
 * error codes, joining byte arrays, normalizing paths, and small Android and Compose view helpers.
 * Most methods stand alone. `wrapValue` recurses into itself for containers, and `joinByteArrays`
 * writes each piece through `copyBytes`. `emitNext`, `emitError` and `drainComplete` share a
 * work-in-progress counter and an error collector, so one stream must pass the same pair to all
 * three, because the counter decides which caller signals downstream. The object also fills the
 * class-loader and archive hooks by delegating to helper classes.
 */
package app.bridge

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Parcelable
import android.view.inputmethod.ExtractedText
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import app.location.CollectionRequirement
import app.location.GpsRequirements
import app.location.PrecisionRequirement
import app.dorlenex.RideUtils
import app.sync.SyncHelpers
import app.upload.ByteChecker
import app.upload.Category
import app.upload.LogLevel
import app.utils.InternalUtils
import com.google.gson.JsonPrimitive
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.TileCacheBudget
import com.jalrador.sdk2.inquiry.network.dto.Attributes
import com.jalrador.sdk2.inquiry.network.dto.GpsCollectionRequirement
import com.jalrador.sdk2.inquiry.network.dto.GpsPrecisionRequirement
import com.jalrador.sdk2.inquiry.shared.baseFragment.BaseFragment
import util.check.Preconditions2
import identity.verification.compose.KeyedValue
import integrity.model.IRumInternalProxy
import integrity.model.KeysProvider
import io.bratavo.oyster.DocumentRenderer
import io.bratavo.oyster.OysterTheme
import io.bratavo.oyster.ThemedColorHolder
import java.io.File
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import expressions.ChainRoot
import provider.Provider2
import rum.context.AndroidRumContextProvider
import stylevalues.ValueWrapper
import geometry.Vector3Holder
import styletypes.FormattedSectionList
import styletypes.TimingOptions
import ranges.Range
import splitinstall.ArchiveHelper
import archive.ArchiveExtractor
import splitinstall.ClassLoaderHook
import nativelibs.NativeLibraryDirs
import reactive.Observer
import errors.ErrorHelper
import errors.ErrorCollector
import plugins.ErrorHooks

object MiscUtils : ClassLoaderHook, ArchiveExtractor {

    /**
     * Always throws `IllegalStateException` through `error()`, but the declared return type is
     * `Unit`, so the compiler does not treat code after a call as unreachable.
     */
    fun throwInvalidApplier() {
        error("Invalid applier")
    }

    /**
     * A null receiver returns the caller's default. Otherwise the result is true only for 0.0
     * through 1.0 inclusive: 0.0 and 1.0 give true, 1.5 gives false, and NaN gives false.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun Double?.isUnitInterval(default: Boolean) =
        if (this == null) default else !isNaN() && this >= 0.0 && this <= 1.0

    /**
     * The first element supplies both the key and the head, and the rest become the tail. The list
     * must be non-empty, because `first()` throws `NoSuchElementException` on an empty list.
     */
    fun createRange(list: List<KeyedValue>) = Range(list.first().key, list.first(), list.drop(1))

    @Suppress("UNCHECKED_CAST")
    fun wrapValue(value: Any): Value {
        return when (value) {
            is Value -> value
            is ChainRoot -> value
            is TimingOptions -> {
                // Both entries default to zero when not set
                val map = hashMapOf<String, Value>()
                map["delay"] = Value(0L)
                map["duration"] = Value(0L)
                // The zero defaults are replaced only for fields that are set. For example,
                // delay=300 with no duration yields {delay:300, duration:0}.
                value.delay?.let { map["delay"] = Value(it.toLong()) }
                value.duration?.let { map["duration"] = Value(it.toLong()) }
                Value(map)
            }
            is FormattedSectionList -> {
                Value(value.map { section -> section.toValue() })
            }
            is Vector3Holder -> {
                // Recurses through the `DoubleArray` branch, so each component is also checked for
                // NaN and infinity.
                wrapValue(doubleArrayOf(value.x, value.y, value.z))
            }
            is TileCacheBudget -> {
                // Each known budget type yields a single-key map holding its size. Any other type
                // info throws `MapboxStyleException`.
                when (value.typeInfo) {
                    TileCacheBudget.Type.MEGABYTES -> {
                        Value(
                            hashMapOf<String, Value>().also {
                                it["megabytes"] = Value(value.tileCacheBudgetInMegabytes.size)
                            })
                    }

                    TileCacheBudget.Type.TILES -> {
                        Value(
                            hashMapOf<String, Value>().also {
                                it["tiles"] = Value(value.tileCacheBudgetInTiles.size)
                            })
                    }

                    else -> {
                        throw MapboxStyleException("Failed to parse TileCacheBudget: $value")
                    }
                }
            }
            is ValueWrapper -> Value(value.value)
            is Double -> {
                // Non-finite numbers fail with `IllegalArgumentException` before any `Value` is
                // built.
                require(!value.isInfinite() && !value.isNaN()) { "Value can not be Double.NaN, Double.POSITIVE_INFINITY or Double.NEGATIVE_INFINITY" }
                Value(value)
            }
            is Float -> {
                require(!value.isInfinite() && !value.isNaN()) { "Value can not be Float.NaN, Float.POSITIVE_INFINITY or Float.NEGATIVE_INFINITY" }
                Value(value.toDouble())
            }
            is Int -> Value(value.toLong())
            is Long -> Value(value)
            is String -> Value(value)
            is Boolean -> Value(value)
            is IntArray -> Value(value.map { wrapValue(it.toLong()) })
            is LongArray -> Value(value.map { wrapValue(it) })
            is DoubleArray -> Value(value.map { wrapValue(it) })
            is FloatArray -> Value(value.map { wrapValue(it.toDouble()) })
            is BooleanArray -> Value(value.map { wrapValue(it) })
            is Array<*> -> Value(value.map { it?.let { wrapValue(it) } })
            is List<*> -> Value(value.map { it?.let { wrapValue(it) } })
            is HashMap<*, *> -> {
                // Each key is cast to `String`, so a non-String key throws `ClassCastException`,
                // and a null value fails the `!!` with `NullPointerException`.
                val map = hashMapOf<String, Value>()
                for (key in value.keys) {
                    key as String
                    map[key] = wrapValue(value[key]!!)
                }
                Value(map)
            }
            is JsonPrimitive -> when {
                // Checked in the order boolean, number, string. Numbers always become `Double`, so
                // JSON 3 is wrapped as 3.0.
                value.isBoolean -> Value(value.asBoolean)
                value.isNumber -> Value(value.asDouble)
                value.isString -> Value(value.asString)
                else -> throw IllegalArgumentException("Failed to parse JsonPrimitive: $value")
            }
            else -> throw UnsupportedOperationException("Wrapping \"${value.javaClass.simpleName}\" is not supported.")
        }
    }

    /**
     * Accepts only 1 through 14 inclusive. Zero, negative numbers and 15 or above throw
     * `IllegalArgumentException`.
     */
    fun validateBarcodeFormat(format: Int) {
        if (format <= 0 || format > 14) {
            throw IllegalArgumentException("$format is not a valid enum BarcodeFormat")
        }
    }

    /**
     * Inverts a 4x4 matrix stored as 16 floats (m00..m33 = m[0..15]) by cofactor expansion over
     * 2x2 sub-determinants of row pairs. Returns false and leaves `invOut` untouched when either
     * array has fewer than 16 entries or the determinant is exactly zero. Nearly singular input
     * still produces a result.
     */
    fun invertMatrix(m: FloatArray, invOut: FloatArray): Boolean {
        if (m.size < 16 || invOut.size < 16) return false

        val m00 = m[0];  val m01 = m[1];  val m02 = m[2];  val m03 = m[3]
        val m10 = m[4];  val m11 = m[5];  val m12 = m[6];  val m13 = m[7]
        val m20 = m[8];  val m21 = m[9];  val m22 = m[10]; val m23 = m[11]
        val m30 = m[12]; val m31 = m[13]; val m32 = m[14]; val m33 = m[15]

        // 2x2 sub-determinants of the upper and lower row pairs
        val a00 = m00 * m11 - m01 * m10
        val a01 = m00 * m12 - m02 * m10
        val a02 = m00 * m13 - m03 * m10
        val a03 = m01 * m12 - m02 * m11
        val a04 = m01 * m13 - m03 * m11
        val a05 = m02 * m13 - m03 * m12

        val b00 = m20 * m31 - m21 * m30
        val b01 = m20 * m32 - m22 * m30
        val b02 = m20 * m33 - m23 * m30
        val b03 = m21 * m32 - m22 * m31
        val b04 = m21 * m33 - m23 * m31
        val b05 = m22 * m33 - m23 * m32

        // Laplace expansion over the upper and lower row pairs. For the identity matrix, a00=1 and
        // b05=1 while every other product term is 0, so det=1.
        val det = a00*b05 - a01*b04 + a02*b03 + a03*b02 - a04*b01 + a05*b00

        if (det == 0f) return false

        val invDet = 1f / det

        // Each output entry is a cofactor scaled by 1/det. For the identity matrix, invOut[0] =
        // (1*1 - 0 + 0) * 1 = 1.
        invOut[0]  = ( m11 * b05 - m12 * b04 + m13 * b03) * invDet
        invOut[1]  = (-m01 * b05 + m02 * b04 - m03 * b03) * invDet
        invOut[2]  = ( m31 * a05 - m32 * a04 + m33 * a03) * invDet
        invOut[3]  = (-m21 * a05 + m22 * a04 - m23 * a03) * invDet
        invOut[4]  = (-m10 * b05 + m12 * b02 - m13 * b01) * invDet
        invOut[5]  = ( m00 * b05 - m02 * b02 + m03 * b01) * invDet
        invOut[6]  = (-m30 * a05 + m32 * a02 - m33 * a01) * invDet
        invOut[7]  = ( m20 * a05 - m22 * a02 + m23 * a01) * invDet
        invOut[8]  = ( m10 * b04 - m11 * b02 + m13 * b00) * invDet
        invOut[9]  = (-m00 * b04 + m01 * b02 - m03 * b00) * invDet
        invOut[10] = ( m30 * a04 - m31 * a02 + m33 * a00) * invDet
        invOut[11] = (-m20 * a04 + m21 * a02 - m23 * a00) * invDet
        invOut[12] = (-m10 * b03 + m11 * b01 - m12 * b00) * invDet
        invOut[13] = ( m00 * b03 - m01 * b01 + m02 * b00) * invDet
        invOut[14] = (-m30 * a03 + m31 * a01 - m32 * a00) * invDet
        invOut[15] = ( m20 * a03 - m21 * a01 + m22 * a00) * invDet

        return det != 0f
    }

    /**
     * The theme is chosen from `RideUtils.isDarkTheme()` on each composition. The click adapter is
     * remembered with `onClick` as its key, so it is rebuilt only when the caller passes a
     * different lambda, and the adapter ignores its argument.
     */
    @Composable
    fun showDocument(document: ThemedColorHolder, onClick: () -> Unit = {}) =
        DocumentRenderer.renderDocument(
            document = document,
            theme = if (RideUtils.isDarkTheme()) OysterTheme.DARK else OysterTheme.LIGHT,
            onClick = remember(onClick) { { _ -> onClick() } },
            loaderFactory = remember { { _ -> } },
        )

    /**
     * Adds no graphics layer when alpha is exactly 1, so fully opaque content keeps its modifier
     * chain unchanged. Any other value, including 0, adds a layer.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun Modifier.withAlpha(alpha: Float): Modifier = if (alpha != 1f) {
        this.graphicsLayer(alpha = alpha)
    } else {
        this
    }

    /**
     * A null collection requirement maps to NONE, while a null precision requirement maps to
     * PRECISE. The third flag is true whenever a project id is present, whatever its value.
     */
    fun toGpsRequirements(attributes: Attributes): GpsRequirements {
        return GpsRequirements(
            attributes.gpsCollectionRequirement.toCollectionRequirement(),
            attributes.gpsPrecisionRequirement.toPrecisionRequirement(),
            attributes.playIntegrityProjectId != null
        )
    }

    private fun GpsCollectionRequirement?.toCollectionRequirement(): CollectionRequirement {
        return when (this) {
            GpsCollectionRequirement.REQUIRE -> CollectionRequirement.REQUIRED
            GpsCollectionRequirement.OPTIONAL -> CollectionRequirement.OPTIONAL
            GpsCollectionRequirement.NONE -> CollectionRequirement.NONE
            null -> CollectionRequirement.NONE
        }
    }

    private fun GpsPrecisionRequirement?.toPrecisionRequirement(): PrecisionRequirement {
        return when (this) {
            GpsPrecisionRequirement.PRECISE -> PrecisionRequirement.PRECISE
            GpsPrecisionRequirement.ROUGH -> PrecisionRequirement.ROUGH
            null -> PrecisionRequirement.PRECISE
        }
    }

    /**
     * Replaces the whole arguments bundle. The parcelable is stored under the key "ARGUMENT_ARGS",
     * which the reading side must use.
     */
    fun BaseFragment.setFragmentArgs(parcelable: Parcelable) {
        arguments = Bundle().apply {
            putParcelable("ARGUMENT_ARGS", parcelable)
        }
    }

    /**
     * Reports the full text: `partialStartOffset` -1 marks it as complete rather than a partial
     * change, and the selection uses min/max so a reversed selection comes out ordered. For
     * example, "ab" with the cursor at 1 gives selection 1..1 and `FLAG_SINGLE_LINE`, since the
     * text has no newline.
     */
    fun TextFieldValue.toExtractedText(): ExtractedText {
        return ExtractedText().also { outText ->
            outText.text = text
            outText.startOffset = 0
            outText.partialEndOffset = text.length
            outText.partialStartOffset = -1
            outText.selectionStart = selection.min
            outText.selectionEnd = selection.max
            outText.flags = if (!text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
        }
    }

    /**
     * Checks the view tree first. If no owner is attached there, it walks the Context chain
     * through `ContextWrapper.baseContext` until it finds a `SavedStateRegistryOwner` or reaches a
     * context that is not a wrapper. Throws `IllegalStateException` when both searches fail.
     */
    fun FrameLayout.findSavedStateRegistryOwner(): SavedStateRegistryOwner {
        return findViewTreeSavedStateRegistryOwner()
            ?: run {
                var context: Context? = context
                while (context != null) {
                    if (context is SavedStateRegistryOwner) {
                        return@run context
                    }
                    context = if (context is ContextWrapper) {
                        context.baseContext
                    } else {
                        null
                    }
                }
                null
            }
            ?: throw IllegalStateException("Expected to find a SavedStateRegistryOwner either in a parent view or the Context of $this")
    }

    // Returns a pair of string resource ids for the given error code and decline code
    fun getErrorMessageIds(code: String?, declineCode: String?): Pair<Int, Int> {
        // The decline code is read only for "card_declined". A null code, an unknown code, or an
        // unknown decline code all fall back to the same generic pair.
        return when (code) {
            "card_declined" -> when (declineCode) {
                "insufficient_funds" -> Pair(2132018433, 2132018434)
                "card_not_supported" -> Pair(2132020724, 2132017462)
                else -> Pair(2132020702, 2132020703)
            }

            "expired_card" -> Pair(2132017464, 2132017465)

            "incorrect_number",
            "incorrect_cvc" -> Pair(2132018436, 2132018437)

            else -> Pair(2132020702, 2132020703)
        }
    }

    /**
     * Always copies from the start of `src` into `dst` at `offset`. If the destination lacks room,
     * or `length` exceeds the source size, it logs a warning and copies nothing instead of
     * throwing.
     */
    fun copyBytes(src: ByteArray, dst: ByteArray, offset: Int, length: Int) {
        when {
            offset + length > dst.size -> {
                SyncHelpers.tracker.log(LogLevel.WARN, Category.MAINTAINER, "Cannot copy ByteArray, dest doesn't have enough space", null)
            }
            length > src.size -> {
                SyncHelpers.tracker.log(LogLevel.WARN, Category.MAINTAINER, "Cannot copy ByteArray, src doesn't have enough data", null)
            }
            else -> {
                System.arraycopy(src, 0, dst, offset, length)
            }
        }
    }

    /**
     * Sizes the output exactly: all element sizes, plus one separator between each adjacent pair,
     * plus prefix and suffix. For example, ["ab","c"] with separator ",", prefix "[" and suffix
     * "]" gives 3+1+2 = 6 bytes, "[ab,c]". An empty collection yields just prefix+suffix.
     */
    fun joinByteArrays(
        toJoin: Collection<ByteArray>,
        separator: ByteArray,
        prefix: ByteArray,
        suffix: ByteArray
    ): ByteArray {
        val byteCount = toJoin.sumOf { it.size } +
            if (toJoin.isNotEmpty()) (toJoin.size - 1) * separator.size else 0

        return ByteArray(byteCount + prefix.size + suffix.size).also { byteArray ->
            var currentIndex = 0

            // This local helper shares `currentIndex` with the loop, so pieces are written back to
            // back. Because the buffer size is exact, the space checks in `copyBytes` do not fire
            // here.
            fun ByteArray.copy() {
                copyBytes(this, byteArray, currentIndex, this.size)
                currentIndex += this.size
            }
            prefix.copy()

            toJoin.forEachIndexed { index, it ->
                it.copy()
                // No separator follows the last element.
                if (index != toJoin.size - 1) {
                    separator.copy()
                }
            }

            suffix.copy()
        }
    }

    /**
     * Splits on '/' and rejoins only non-empty segments, which drops leading and trailing slashes
     * and collapses repeated ones: "/a//b/" becomes "a/b" and "/" becomes "". Paths without any of
     * these patterns are returned as is, and null or empty input gives "".
     */
    fun normalizePath(path: String?): String = when {
        path.isNullOrEmpty() -> ""
        path.startsWith("/") || path.endsWith("/") || path.contains("//") -> {
            val builder = StringBuilder()
            for (segment in path.split("/")) {
                if (segment.isNotEmpty()) {
                    if (builder.isNotEmpty()) {
                        builder.append("/")
                    }
                    builder.append(segment)
                }
            }
            builder.toString()
        }
        else -> path
    }

    /**
     * Creates the shared provider lazily under a lock on the `KeysProvider` class, so concurrent
     * first calls build only one instance. The application context is preferred when it is
     * non-null. Later calls ignore the context argument, and a mismatched `sdkCore` or result type
     * throws `ClassCastException`.
     */
    fun getInstance(context: Context): IRumInternalProxy {
        val provider = synchronized(KeysProvider::class.java) {
            if (KeysProvider.instance == null) {
                KeysProvider.instance = AndroidRumContextProvider(context.applicationContext ?: context)
            }
            KeysProvider.instance!!
        }

        return (provider.sdkCore as Provider2).get() as IRumInternalProxy
    }

    // Emits the terminal event if no emission is in progress
    fun <T : Any> drainComplete(
        downstream: Observer<in T>,
        wip: AtomicInteger,
        errors: ErrorCollector
    ) {
        // `getAndIncrement` both tests and claims the counter, and only a caller that saw 0
        // signals. If an `onNext` is running, this increment makes that caller's `decrementAndGet`
        // non-zero, so that caller delivers the terminal event instead.
        if (wip.getAndIncrement() == 0) {
            val ex = ErrorHelper.terminate(errors)
            if (ex != null) {
                downstream.onError(ex)
            } else {
                downstream.onComplete()
            }
        }
    }

    /**
     * Once the collector accepts the throwable, the error is sent right away if no emission is
     * running. Otherwise it is left for the running `emitNext` to deliver through `terminate`. A
     * throwable the collector refuses goes to `ErrorHooks` instead of downstream.
     */
    fun <T : Any> emitError(
            downstream: Observer<in T>,
            ex: Throwable,
            wip: AtomicInteger,
            errors: ErrorCollector
    ) {
        if (ErrorHelper.addThrowable(errors, ex)) {
            if (wip.getAndIncrement() == 0) {
                downstream.onError(ErrorHelper.terminate(errors))
            }
            return
        }

        ErrorHooks.onError(ex)
    }

    // Delivers the value unless another emission or a terminal event is in progress
    fun <T : Any> emitNext(
        downstream: Observer<in T>,
        value: T,
        wip: AtomicInteger,
        errors: ErrorCollector
    ) {
        // The plain `get()` avoids a compare-and-set when the counter is busy. A value that
        // arrives while the counter is non-zero is dropped, not queued.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            downstream.onNext(value)

            // A non-zero result means `drainComplete` or `emitError` incremented the counter
            // during `onNext`. This caller then delivers the terminal signal: `onError` if the
            // collector holds an error, otherwise `onComplete`.
            if (wip.decrementAndGet() != 0) {
                val ex = ErrorHelper.terminate(errors)
                if (ex != null) {
                    downstream.onError(ex)
                } else {
                    downstream.onComplete()
                }
            }
        }
    }

    /**
     * Delegates to `NativeLibraryDirs` with a new `InternalUtils` on each call.
     */
    override fun loadClasses(
        classLoader: ClassLoader,
        libraryDirs: HashSet<File>
    ) {
        NativeLibraryDirs.internalInstallNativeLibraryDirs(classLoader, libraryDirs, InternalUtils())
    }

    override fun extractArchive(
        classLoader: ClassLoader,
        libraryFile: File,
        extractPath: File,
        invalidClassLoader: Boolean
    ): Boolean {
        // Passes the fixed archive type "zip" along with new `Preconditions2` and `RideUtils`
        // instances, and returns the flag from `ArchiveHelper` unchanged.
        return ArchiveHelper.internalExtractArchive(
            classLoader,
            libraryFile,
            extractPath,
            invalidClassLoader,
            Preconditions2(),
            "zip",
            RideUtils()
        )
    }

    /**
     * Returns false for every writer and element.
     */
    override fun shouldLog(writer: ByteChecker, element: Any?): Boolean {
        return false
    }
}
