/*
 * Gathers unrelated helpers in one stateless singleton: dex installation hand-offs, byte slicing,
 * argument checks, a lifecycle-owner tag on views, logged reads from an application metadata
 * Bundle, range-checked system properties, conversion of arbitrary values into Gson trees, and
 * longitude wrapping for GeoJSON points. The methods do not share mutable state. setLifecycleOwner
 * and findLifecycleOwner work as a pair through the same view tag key. getSystemIntProperty adds
 * its own bounds on top of getSystemLongProperty. toJsonElement recurses through toJsonArray and
 * toJsonObject to convert nested collections and org.json values.
 */
package app.dorlenex

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.LifecycleOwner
import api.ApiKeys
import com.google.android.gms.common.api.Api
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Point
import com.mapbox.maps.MercatorCoordinate
import com.mapbox.maps.ScreenCoordinate
import common.Requirements
import descriptors.InlineDescriptor
import descriptors.PrimitiveSerializerWrapper
import dex.DexInstaller
import dex.DexLoader
import entries.ItemEntry
import integrity.model.FetchKeys
import images.ImageSource
import app.utils.InternalUtils
import io.sentry.ILogger
import io.sentry.android.core.u_2
import io.sentry.android.core.w_2
import io.sentry.u1_2
import java.io.File
import java.util.Date
import java.util.HashSet
import json.JsonContentBuilder
import json.JsonValues
import kotlin.math.abs
import kotlinx.serialization.KSerializer
import app.upload.Category
import app.upload.LogLevel
import org.json.JSONArray
import org.json.JSONObject
import parsing.NumberParsing
import util.check.Preconditions2
import app.sync.SyncHelpers
import app.sync.SyncLock
import tagged.TaggedItem
import text.Concat
import utils.ArrayUtils
import utils.EmptyItems
import utils.SingletonLists
import views.ViewParents
import app.crash.WorkflowHelpers

object CompatUtils : DexInstaller, com.google.android.gms.internal.vision.J_2, Continuation<Any?, Any?> {
    const val ZERO_VALUE_A = 0
    const val ZERO_VALUE_B = 0
    const val ZERO_VALUE_C = 0

    const val ZERO_VALUE_D = 0
    const val ZERO_VALUE_E = 0
    /**
     * Builds a fresh Preconditions2 and FetchKeys on every call and passes the fixed string
     * "path", so only the loader, the files and the retry flag vary between calls.
     */
    override fun installDex(loader: ClassLoader, main: File, optimized: File, isRetry: Boolean): Boolean {
        return DexLoader.loadDex(loader, main, optimized, isRetry, Preconditions2(), "path", FetchKeys())
    }

    override fun installDexFiles(loader: ClassLoader, dexFiles: HashSet<*>) {
        InternalUtils.installFiles(loader, dexFiles, WorkflowHelpers())
    }

    /**
     * Treats min as the start offset and max as the length: min=2, max=3 copies source bytes 2, 3
     * and 4 into a new 3-byte array. If min+max runs past the source, copyInto throws
     * IndexOutOfBoundsException.
     */
    override fun c(min: Int, max: Int, bytes: ByteArray): ByteArray {
        val newBytes = ByteArray(max)
        bytes.copyInto(newBytes, startIndex = min, endIndex = min + max)
        return newBytes
    }

    /**
     * Advances a counter that cycles through 0..14: 13 becomes 14, while 14, any negative value
     * and anything larger become 0.
     */
    fun incrementIndex(i: Int): Int {
        return if (i in 0..13) i + 1 else 0
    }

    @Composable
    fun ImageComposable(
        source: ImageSource,
        modifier: Modifier,
        painter: Painter,
        alignment: Alignment,
        scale: ContentScale
    ) {
        // Draws with fixed full opacity, no color filter and no content description, so
        // accessibility services get no label for this image.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier,
            alignment = alignment,
            contentScale = scale,
            alpha = 1.0f,
            colorFilter = null
        )
    }

    fun createNamedSerializer(name: String, serializer: KSerializer<*>): InlineDescriptor {
        val wrappedSerializer = PrimitiveSerializerWrapper(serializer)
        return InlineDescriptor(name, wrappedSerializer)
    }

    override fun then(task: Task<Any?>): Any? {
        val clientKey: Api.ClientKey<*> = ApiKeys.CLIENT_KEY
        return null
    }

    /**
     * A null message is turned into the text "null" by toString, so the exception always carries a
     * non-null message.
     */
    fun checkArgument(message: String?, isTrue: Boolean) {
        if (!isTrue) {
            throw IllegalArgumentException(message.toString())
        }
    }

    fun checkNotNull(value: Any?, message: String?) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Wraps the encoder in a single ItemEntry with EmptyItems, so the TaggedItem always holds a
     * one-element list.
     */
    fun createTagged(tag: String, encoder: Any?, serializer: Any?): TaggedItem<*> {
        val taggedEncoder = ItemEntry(EmptyItems, encoder)
        return TaggedItem(serializer, tag, SingletonLists.of(taggedEncoder))
    }

    /**
     * Find the nearest [LifecycleOwner] for this view.
     * Checks the view's lifecycle owner tag and follows the parent hierarchy otherwise.
     */
    fun View.findLifecycleOwner(): LifecycleOwner? {
        var current: View? = this
        var lifecycleOwner: LifecycleOwner? = null
        while (current != null) {
            // Reads the same tag key that setLifecycleOwner writes. A value that is not a
            // LifecycleOwner counts as absent, and the walk moves on to the parent.
            val provider = current.getTag(2131364518) as? LifecycleOwner
            if (provider != null) {
                lifecycleOwner = provider
                break
            }
            // The walk ends with null once the parent is missing or is not a View, so only owners
            // on the view itself or on an ancestor view are found.
            current = ViewParents.parentOf(current) as? View
        }
        return lifecycleOwner
    }

    fun getApplicationMetaData(
        context: Context,
        logger: ILogger,
        optionsHolder: u_2?
    ): Bundle? {
        // The logger is required only when no options holder is given.
        if (optionsHolder == null) {
            Requirements.requireNonNull(logger, "The ILogger object is required.")
        }
        // Chooses one of two lookups by SDK level, one for API 33 and above and one for older
        // releases.
        val applicationInfo: ApplicationInfo? = if (SDK_INT >= 33) {
            w_2.f.a(context)
        } else {
            w_2.g.a(context)
        }
        // Returns null when no ApplicationInfo was obtained or when it carries no metadata.
        return applicationInfo?.metaData
    }

    /**
     * Subtracts component-wise: (5, 3) minus (2, 1) gives (3, 2), returned as a ScreenCoordinate.
     */
    operator fun MercatorCoordinate.minus(other: MercatorCoordinate): ScreenCoordinate {
        return ScreenCoordinate(x - other.x, y - other.y)
    }

    fun putWrappedString(bundle: JsonContentBuilder, key: String, value: String?) {
        bundle.put(key, JsonValues.primitive(value))
    }

    fun readBooleanLogged(metaData: Bundle, logger: ILogger, key: String, defaultValue: Boolean): Boolean {
        val value = metaData.getBoolean(key, defaultValue)
        logger.c(u1_2.DEBUG, "$key read: $value")
        return value
    }

    /**
     * Returns -1.0 when the key is missing or holds neither a float nor an int.
     */
    fun readNumberLogged(metaData: Bundle, logger: ILogger, key: String): Double {
        var number = metaData.getFloat(key, -1.0f).toDouble()
        // Bundle returns the default when the stored type does not match, so an Int entry of 5
        // gives -1.0 here and is then read by getInt as 5.0. A stored float of exactly -1 also
        // takes this second read and still yields -1.0.
        if (number == -1.0) {
            number = metaData.getInt(key, -1).toDouble()
        }
        logger.c(u1_2.DEBUG, "$key read: $number")
        return number
    }

    fun readStringList(metaData: Bundle, logger: ILogger, key: String): List<String>? {
        val value = metaData.getString(key)
        logger.c(u1_2.DEBUG, Concat.of(key, " read: ", value))
        // Splits on bare commas without trimming: "a, b" gives ["a", " b"], an empty string gives
        // [""], and a missing key gives null.
        return value?.split(",")
    }

    fun readLongLogged(metaData: Bundle, logger: ILogger, key: String, defaultValue: Long): Long {
        // Reads through getInt, so a value stored as a Long counts as a mismatch and yields the
        // default, and the result always lies within Int range.
        val value = metaData.getInt(key, defaultValue.toInt()).toLong()
        logger.c(u1_2.DEBUG, "$key read: $value")
        return value
    }

    /**
     * Bundle.getString returns defaultValue both when the key is absent and when it maps to null.
     */
    fun readStringOrDefault(metaData: Bundle, logger: ILogger, key: String, defaultValue: String?): String? {
        val value = metaData.getString(key, defaultValue)
        logger.c(u1_2.DEBUG, Concat.of(key, " read: ", value))
        return value
    }

    /**
     * Runs exactly the same steps as readStringOrDefault.
     */
    fun readStringWithDefault(metaData: Bundle, logger: ILogger, key: String, defaultValue: String?): String? {
        val value = metaData.getString(key, defaultValue)
        logger.c(u1_2.DEBUG, Concat.of(key, " read: ", value))
        return value
    }
    fun retryOperation(delayNanos: Long, block: () -> Boolean) {
        // Starting the clock one full delay in the past lets the first attempt run at once without
        // waiting.
        val deadline = System.nanoTime() - delayNanos
        var attempt = 1
        var lastTime = deadline
        var success = false
        while (attempt <= 3 && !success) {
            // Spins on the clock rather than sleeping until delayNanos has passed since the
            // previous attempt.
            if (System.nanoTime() - lastTime < delayNanos) continue
            lastTime = System.nanoTime()
            // Counting starts at 1 and increases before each call, so block runs at most three
            // times. After three false results the method returns quietly.
            attempt++

            try {
                success = block()
            } catch (e: Exception) {
                val categories = arrayOf(Category.MAINTAINER, Category.TELEMETRY)
                SyncHelpers.tracker.log(LogLevel.ERROR, ArrayUtils.toList(categories), "Internal operation failed", e)
                // The first exception is reported once under both categories and ends all further
                // attempts, even if attempts remain.
                return
            }
        }
    }

    // Rotates the content around the Z axis by the given amount.
    fun Modifier.withAlpha(alpha: Float): Modifier {
        // A zero amount returns the receiver unchanged, so no graphics layer is added.
        return if (alpha == 0.0f) this else this.graphicsLayer(rotationZ = alpha)
    }

    /**
     * Passing null clears the tag, and findLifecycleOwner then keeps searching the parents.
     */
    fun View.setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        setTag(2131364518, lifecycleOwner)
    }

    fun getSystemLongProperty(
        defaultValue: Long,
        minValue: Long,
        maxValue: Long,
        propertyName: String
    ): Long {
        // Returns the default when the property is missing or its read is denied by a
        // SecurityException. The default is not checked against the range.
        val raw = try {
            System.getProperty(propertyName)
        } catch (e: SecurityException) {
            null
        } ?: return defaultValue

        // An unparsable value such as "abc" throws IllegalStateException instead of falling back
        // to the default.
        val parsed = NumberParsing.parseLongOrNull(raw) ?: error("System property '$propertyName' has unrecognized value '$raw'")

        // Both bounds are inclusive: with a range of 1..10, "10" is accepted and "0" throws.
        if (parsed < minValue || parsed > maxValue) {
            error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
        }
        return parsed
    }

    fun getSystemIntProperty(
        defaultValue: Int,
        flags: Int,
        propertyName: String
    ): Int {
        // The lower bound is 1. Bit 8 of flags raises the upper bound from 2097150 to
        // Int.MAX_VALUE, which keeps the final toInt from overflowing.
        val result = getSystemLongProperty(
            defaultValue.toLong(),
            1L,
            if ((flags and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L,
            propertyName
        )
        return result.toInt()
    }

    fun Any?.toJsonElement(): JsonElement {
        // Branches are tried in order. SyncLock.lock is matched by equality first and becomes
        // JsonNull. A Date becomes its epoch milliseconds. JsonArray is tested before Iterable so
        // that Gson's own arrays are returned as they are and not rebuilt. Any unlisted type, such
        // as Short or an enum, becomes its toString text, so the Short 5 becomes the string "5".
        // The org.json NULL sentinel also lands in the last branch and becomes the string "null".
        return when (this) {
            SyncLock.lock -> JsonNull.INSTANCE
            null -> JsonNull.INSTANCE
            JsonNull.INSTANCE -> JsonNull.INSTANCE
            is Boolean -> JsonPrimitive(this)
            is Int -> JsonPrimitive(this)
            is Long -> JsonPrimitive(this)
            is Float -> JsonPrimitive(this)
            is Double -> JsonPrimitive(this)
            is String -> JsonPrimitive(this)
            is Date -> JsonPrimitive(this.time)
            is JsonArray -> this
            is Iterable<*> -> this.toJsonArray()
            is Map<*, *> -> this.toJsonObject()
            is JsonObject -> this
            is JsonPrimitive -> this
            is JSONObject -> {
                val obj = JsonObject()
                // Each nested value is converted recursively, so objects inside objects become
                // nested JsonObjects.
                this.keys().forEach { key ->
                    obj.add(key, this[key].toJsonElement())
                }
                obj
            }
            is JSONArray -> {
                val arr = JsonArray()
                for (i in 0 until this.length())
                    arr.add(this[i].toJsonElement())
                arr
            }
            else -> JsonPrimitive(this.toString())
        }
    }

    /**
     * Converts each element recursively and keeps the iteration order.
     */
    private fun Iterable<*>.toJsonArray(): JsonArray = JsonArray().also { array -> forEach { array.add(it.toJsonElement()) } }

    /**
     * Keys become text through toString, so keys 1 and "1" collide, and the one visited later
     * replaces the earlier entry in the JsonObject.
     */
    private fun Map<*, *>.toJsonObject(): JsonObject =
        entries.map { it.key.toString() to it.value.toJsonElement() }
            .fold(JsonObject()) { acc, pair -> acc.add(pair.first, pair.second); acc }
    /**
     * Moves start by 360 degrees when it and end lie on opposite sides of the antimeridian more
     * than 180 apart. Start 170 and end -170 are 340 apart, so start becomes -190 and the gap
     * shrinks to 20. Gaps of 360 or more, and starts or ends at exactly 0, are left unchanged.
     */
    fun wrapStartLongitude(start: Point, end: Point): Point {
        val sharesLongitude = abs(end.longitude() - start.longitude()) <= 180.0 ||
                abs(end.longitude() - start.longitude()) >= 360.0
        return if (!sharesLongitude) {
            var lng = start.longitude()
            if (start.longitude() > 0.0 && end.longitude() < 0.0) {
                lng -= 360.0
            } else if (start.longitude() < 0.0 && end.longitude() > 0.0) {
                lng += 360.0
            }
            Point.fromLngLat(lng, start.latitude())
        } else {
            start
        }
    }

    fun normalizeLongitude(point: Point) : Point {
        var longitude = point.longitude()

       val ABB =180.0
        val ABB2 =-180.0
        val ABB3 =360.0

        // Handling longitude to ensure it is within [-180, 180) range
        when {
            // 180 within a tolerance of 1e-6 maps to -180, so the upper end of the range is
            // excluded.
            abs(longitude - ABB) < 1e-06 -> longitude = ABB2
            (longitude - ABB2 > 1e-06 || abs(longitude - ABB2) < 1e-06) && longitude - ABB < -1e-06 -> Unit
            else -> {
                // Wrap longitudes outside the range back into it
                var newLng =
                    ABB2 + (longitude - ABB2) % ABB3
                // Kotlin's % keeps the sign of the dividend, so values below -180 need an extra
                // 360. For -190, -180 + (-10 % 360) gives -190, and adding 360 gives 170. For 190
                // the result is -180 + 10 = -170.
                if (longitude < ABB2) {
                    newLng += ABB3
                }
                longitude = newLng
            }
        }

        // NaN and infinite inputs both reach this check as NaN, because every comparison with NaN
        // fails and infinity % 360 is NaN. They return a point with the original coordinates.
        return if (java.lang.Double.isNaN(longitude)) {
            Point.fromLngLat(point.longitude(), point.latitude())
        } else {
            Point.fromLngLat(
                longitude,
                point.latitude()
            )
        }
    }}
