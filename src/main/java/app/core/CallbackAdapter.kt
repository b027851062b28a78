/*
 * Puts several unrelated callbacks behind one class, chosen by which interface method is called
 * and, for the error consumer, by kind. It forwards errors to one of two handlers, takes the id
 * from a DocumentUpload, parses one thread entry of a report from JSON, and builds a zeroed
 * counter map over every discard reason and data category. A companion adds small static helpers
 * for string building, null-checked lowercasing, recognizer options, preferences and request
 * headers. Apart from kind, the class holds no state.
 */
package app.core

import android.content.SharedPreferences
import android.util.JsonReader
import androidx.camera.view.PreviewView
import androidx.camera.view.impl.ZoomGestureDetector
import app.functions2.Consumer2
import app.functions4.ThrowingFunction
import app.model.FrameList
import app.model.ThreadInfo
import app.parsers.FrameParser
import app.report.ReportJsonTransform
import app.vision.RecognizerOptions
import com.google.android.gms.internal.mlkit_vision_text_common.zzct
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.ixsafen.api.client.data.DocumentUpload
import io.sentry.DataCategory
import io.sentry.clientreport.ClientReportKey
import io.sentry.clientreport.DiscardReason
import io.sentry.util.LazyEvaluator
import java.io.IOException
import java.io.PrintStream
import java.math.BigInteger
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Intrinsics
import okhttp3.Headers
import okhttp3.Request
import org.spongycastle.crypto.CipherParameters

class CallbackAdapter(val kind: Int) : Consumer2, ZoomGestureDetector.OnZoomGestureListener, ThrowingFunction,
    LazyEvaluator.Evaluator<Any>, ReportJsonTransform.Listener {

    /**
     * The view is not kept; this constructor only selects kind 5.
     */
    constructor(view: PreviewView) : this(5)

    override fun accept(throwable: Any) {
        val error = throwable as Throwable
        // Kind 2 sends the error to k.d0, and every other kind, including 5, sends it to
        // IncodeWelcomeRepository.m0.
        when (kind) {
            2 -> com.telrofen.welcome_sdk.data.local.k.d0(error)
            else -> IncodeWelcomeRepository.m0(error)
        }
    }

    override fun apply(document: Any): Any = (document as DocumentUpload).id

    @Throws(IOException::class)
    override fun parse(jsonReader: JsonReader): Any? {
        // The object is read field by field. Unknown keys are skipped with skipValue, and when a
        // key repeats, its last value wins.
        jsonReader.beginObject()
        var name: String? = null
        var importance: Int? = null
        var frames: FrameList? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "name" -> name = jsonReader.nextString() ?: throw NullPointerException("Null name")
                "importance" -> importance = jsonReader.nextInt()
                "frames" -> frames = ReportJsonTransform.parseArray(jsonReader, FrameParser())
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        // All missing fields are reported together; an object with only "name" fails with "Missing
        // required properties: importance frames".
        var missing = ""
        if (name == null) {
            missing += " name"
        }
        if (importance == null) {
            missing += " importance"
        }
        if (frames == null) {
            missing += " frames"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // importance!! cannot fail here, because the check above has already thrown when
        // importance was null.
        return ThreadInfo(name, importance!!, frames)
    }

    override fun evaluate(): Any {
        // The map gets one AtomicLong, starting at 0, per reason and category pair, so R reasons
        // and C categories give R×C entries. The returned map is read-only, but each counter can
        // still be changed through its AtomicLong.
        val map = ConcurrentHashMap<ClientReportKey, AtomicLong>()
        for (reason in DiscardReason.values()) {
            for (category in DataCategory.values()) {
                map[ClientReportKey(reason.reason, category.category)] = AtomicLong(0L)
            }
        }

        return Collections.unmodifiableMap(map)
    }

    // Shared string, builder and preference helpers.
    companion object {
        @JvmStatic
        fun buildOptions(value: Int, builder: RecognizerOptions.Builder): RecognizerOptions {
            // value goes into a fresh zzct, and the result of zzb becomes the builder's config
            // before build.
            val config = zzct()
            config.zza(value)
            builder.setConfig(config.zzb())
            return builder.build()
        }

        @JvmStatic
        fun appendNumber(value: Int, text: String, builder: StringBuilder): String {
            // The caller's builder is appended to, so the result includes its earlier content:
            // builder "a", text "b" and value 5 give "ab5".
            builder.append(text)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun checkAndConcat(value: Any?, name: String, first: String, second: String, third: String): String {
            // A null value throws through the Kotlin null check, with name in the message;
            // otherwise the three strings are joined in order.
            Intrinsics.checkNotNullParameter(value, name)
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun concatBoolean(text: String, flag: Boolean): String {
            return StringBuilder(text).append(flag).toString()
        }

        @JvmStatic
        fun appendNumberAndChar(builder: StringBuilder, value: Int, suffix: Char): String {
            // Like appendNumber, this keeps the builder's earlier content; an empty builder with 3
            // and 'x' gives "3x".
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun lowercaseChecked(locale: Any?, localeName: String, text: String, target: Locale, resultName: String): String {
            // Only the locale argument is null-checked against localeName; the lowercasing itself
            // uses target.
            Intrinsics.checkNotNullExpressionValue(locale, localeName)
            val lowered = text.lowercase(target)
            Intrinsics.checkNotNullExpressionValue(lowered, resultName)
            return lowered
        }

        @JvmStatic
        fun describeParameters(parameters: CipherParameters, prefix: String): String {
            return prefix + parameters.javaClass.name
        }

        @JvmStatic
        fun buildRange(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            // For example, (1, 5, "[", "-", "]") builds "[1-5]". The builder is returned, so
            // callers can keep appending.
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        @JvmStatic
        fun putBooleanAndApply(preferences: SharedPreferences, key: String, value: Boolean) {
            val editor = preferences.edit()
            editor.putBoolean(key, value)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, without reporting whether the write succeeded.
            editor.apply()
        }

        @JvmStatic
        fun printWithNumber(prefix: String, number: BigInteger, stream: PrintStream) {
            stream.println(StringBuilder(prefix).append(number).toString())
        }

        @JvmStatic
        fun applyHeaders(headersFactory: Headers.b_2, map: Map<String, String>, builder: Request.Builder, name: String, value: String) {
            // The headers from map replace all of the builder's current headers before the extra
            // name and value pair is passed to a.
            builder.headers(Headers.b_2.a(map))
            builder.a(name, value)
        }
    }
}
