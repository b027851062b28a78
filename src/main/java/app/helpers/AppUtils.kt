/*
 * Gathers unrelated helpers on one singleton: JSON field reads that treat missing and JSON null
 * alike, swaps between two map point types, LiveData mapping and suspending until a value arrives,
 * dialog display, map layer and navigation builders, and date pattern normalization. It also
 * implements FileStore and the Sentry client report recorder with members that store nothing and
 * record nothing. The file-level Suppress lets the code reach internal members such as
 * AnimationVector indexing and DateInputFormat. Apart from the mutable counter and state fields,
 * the helpers keep no state between calls.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(com.squareup.workflow1.ui.WorkflowUiExperimentalApi::class)

package app.helpers

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.AnimationVector
import androidx.compose.material3.internal.DateInputFormat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import compat.ColorCompat
import com.squareup.workflow1.ui.ViewEnvironment
import app.flow3.OneShotObserver
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import app.resources.ResourceKind
import app.resources.ThemeAttributes
import app.statusbar.StatusBarAppearance
import app.statusbar.StatusBarAppearanceHolder
import app.storage.FileStore
import com.bumptech.glide.load.Key as StoreKey
import com.bumptech.glide.load.engine.cache.DiskCache.Writer as StoreWriter
import androidx.lifecycle.map
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import com.mapbox.geojson.Point
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyle
import io.bratavo.voi.util.VoiAlertDialogV2
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import map.geo.GeoPoint

object AppUtils : FileStore, io.sentry.clientreport.IClientReportRecorder {

    /**
     * Returns null when backgroundImageName is null or when ThemeAttributes cannot resolve it to a
     * drawable id; only a resolved id reaches ColorCompat.getDrawable.
     */
    fun StepStyle.loadBackgroundDrawable(context: android.content.Context): Drawable? {
        return backgroundImageName?.let {
            ThemeAttributes.resolveId(context, it, ResourceKind.Drawable)?.let { drawableId ->
                ColorCompat.getDrawable(context, drawableId)
            }
        }
    }

    /**
     * Looks up the StatusBarAppearance under the holder's key in the environment map; if the entry
     * is absent or has another type, the bar color is not applied.
     */
    fun ViewEnvironment.notifyCallback(context: android.content.Context, barColor: Int) {
        (map[StatusBarAppearanceHolder.instance] as? StatusBarAppearance)?.applyBarColor(context, barColor)
    }

    /**
     * org.json's isNull is also true for a key that is absent, so both missing and JSON null give
     * the default; any other value is turned into a string by optString.
     */
    fun optStringOrDefault(json: org.json.JSONObject?, key: String, default: String): String =
        if (json == null || json.isNull(key)) default else json.optString(key, default)

    /**
     * As above, a missing or JSON null key gives null rather than an empty string.
     */
    fun optNullableString(json: org.json.JSONObject?, key: String): String? =
        if (json == null || json.isNull(key)) null else json.optString(key).takeIf { !it.isEmpty() || !json.isNull(key) }

    /**
     * newVector gives a vector of the same size, and each component is copied, so later writes to
     * the copy leave the source unchanged.
     */
    fun copyVector(vector: AnimationVector): AnimationVector {
        val copy = vector.newVector()
        for (i in 0 until copy.size) {
            copy[i] = vector[i]
        }

        return copy
    }

    fun buildLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit) =
        SymbolLayer(layerId, sourceId).apply(block)

    /**
     * GeoPoint takes latitude first while Point.fromLngLat below takes longitude first; the
     * argument order is what keeps the two conversions inverse.
     */
    fun Point.toLatLng(): GeoPoint = GeoPoint(latitude(), longitude())

    fun GeoPoint.toPoint(): Point = Point.fromLngLat(longitude, latitude)

    /**
     * The returned LiveData comes from androidx map and only updates while it has an active
     * observer.
     */
    fun <T, R> MutableLiveData<T>.mapLiveData(transform: (T) -> R) =
        this.map { input -> transform(input) }

    var counter = 0

    var state = 1

    const val TYPE_NONE = 0
    const val MODE_NONE = 0
    const val FLAG_NONE = 0
    const val LEVEL_NONE = 0

    const val xorMasked = 0

    const val OPTION_NONE = 0

    // Updates [state] from [counter]; throws ArithmeticException when the intermediate value is even.
    fun advanceState() {
        val base = counter + 98
        val next = base.inv() + (base shl 1)
        state = next % 128
        if (next % 2 == 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 78 / 0
        }
    }

    /**
     * With enabled false the value passes through unchanged; otherwise "abc" becomes
     * "basis_theory_abc" and null becomes just "basis_theory".
     */
    fun withJalriViaPrefix(metadataValue: String?, enabled: Boolean): String? {
        if (!enabled) return metadataValue
        return "basis_theory${if (metadataValue == null) "" else "_$metadataValue"}"
    }

    /**
     * observeForever must be called on the main thread, and a LiveData that already holds a value
     * delivers it at once. A continuation may be resumed only once, so this relies on the observer
     * passing a single value. suspendCoroutine does not react to cancellation while waiting.
     */
    suspend fun <T> LiveData<T>.awaitValue(): T =
        suspendCoroutine { continuation ->
            this.observeForever(
                OneShotObserver(
                    { value: T -> continuation.resume(value) },
                    this,
                ),
            )
        }

    // XORs every byte whose index bit is set in [bits] with [mask].
    fun applyXorMask(k: ByteArray, mask: Byte, bits: Long) {
        k.indices.forEach { i ->
            if (bits and (1L shl i) != 0L) {
                k[i] = (k[i].toInt() xor mask.toInt()).toByte()
            }
        }
    }

    fun showAlertDialog(
        fragment: Fragment,
        title: String?,
        message: String?,
        primaryButtonText: String?,
        onPrimaryClick: () -> Unit,
        secondaryButtonText: String?,
        onCancelCallback: () -> Unit = {},
        cancelable: Boolean = true,
        tertiaryButtonText: String? = null,
        closeButtonVisible: Boolean = true,
    ) {
        val dialog =
            VoiAlertDialogV2().apply {
                this.title = title
                this.message = message
                this.primaryButtonText = primaryButtonText
                this.onPrimaryClick = onPrimaryClick
                this.secondaryButtonText = secondaryButtonText
                this.onCancelCallback = onCancelCallback
                this.cancelable = cancelable
                this.tertiaryButtonText = tertiaryButtonText
                this.closeButtonVisible = closeButtonVisible
            }
        // Any dialog already shown under the same tag is dismissed first, so a repeated call
        // replaces the old dialog instead of stacking a second one.
        fragment.childFragmentManager.findFragmentByTag("VoiAlertDialog")?.let {
            (it as? DialogFragment)?.dismiss()
        }
        dialog.show(fragment.childFragmentManager, "VoiAlertDialog")
    }

    fun buildNavOptions(block: NavOptionsBuilder.() -> Unit): NavOptions = navOptions(block)

    /**
     * Nothing is ever stored: get always returns null and put below ignores the writer.
     */
    override fun get(options: StoreKey): File? = null

    /**
     * The recorder members do nothing, and attachReportToEnvelope returns the envelope it received
     * unchanged.
     */
    override fun recordLostEvent(reason: io.sentry.clientreport.DiscardReason, category: io.sentry.DataCategory) {}

    override fun recordLostEnvelope(reason: io.sentry.clientreport.DiscardReason, envelope: io.sentry.SentryEnvelope?) {}

    override fun recordLostEvent(reason: io.sentry.clientreport.DiscardReason, category: io.sentry.DataCategory, count: Long) {}

    override fun recordLostEnvelopeItem(reason: io.sentry.clientreport.DiscardReason, item: io.sentry.SentryEnvelopeItem?) {}

    override fun put(options: StoreKey, event: StoreWriter) {}

    override fun attachReportToEnvelope(envelope: io.sentry.SentryEnvelope): io.sentry.SentryEnvelope {
        return envelope
    }

    fun orFalse(value: Boolean?): Boolean = value ?: false

    /**
     * Maps each primitive class to its boxed class, for example int to java.lang.Integer and void
     * to java.lang.Void; any other class, boxed types included, is returned as is.
     */
    fun toWrapperClass(c: Class<*>): Class<*> =
        when (c) {
            Int::class.javaPrimitiveType -> Int::class.javaObjectType
            Float::class.javaPrimitiveType -> Float::class.javaObjectType
            Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
            Double::class.javaPrimitiveType -> Double::class.javaObjectType
            Long::class.javaPrimitiveType -> Long::class.javaObjectType
            Char::class.javaPrimitiveType -> Char::class.javaObjectType
            Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
            Short::class.javaPrimitiveType -> Short::class.javaObjectType
            Void.TYPE -> Void::class.java
            else -> c
        }

    fun ViewEnvironment.getStatusBarAppearance(): StatusBarAppearance? =
        map[StatusBarAppearanceHolder.instance] as? StatusBarAppearance

    // Normalizes a date pattern and uses its first separator character as the delimiter.
    internal fun String.toDateInputFormat(): DateInputFormat {
        // Drops every character except d, M, y and the separators / - . and then widens d and M
        // runs to two letters; for example "d. M. y." becomes "dd.MM.y.".
        val normalized = Regex("M{1,2}").replace(
            Regex("d{1,2}").replace(
                Regex("[^dMy/\\-.]").replace(this, ""),
                "dd",
            ),
            "MM",
        )
        // y runs become yyyy and a trailing dot is dropped, so "dd.MM.y." ends as "dd.MM.yyyy"
        // with '.' as the delimiter. "My" gains a slash, so "MMyyyy" becomes "MM/yyyy".
        val pattern = Regex("y{1,4}").replace(normalized, "yyyy").replace("My", "M/y").removeSuffix(".")
        // If the pattern still has no separator, find returns null and the !! throws
        // NullPointerException.
        val match = Regex("[/\\-.]").find(pattern)!!
        val group = match.groups.get(0)!!
        return DateInputFormat(pattern, group.value[0])
    }
}
