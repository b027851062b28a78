/*
 * A singleton of unrelated helpers: it escapes bytes, reads URI parameters, classifies characters,
 * builds analytics events, resolves Jackson enum naming strategies, checks a path by reflection,
 * and wraps small Compose and Koin calls. It also implements OptimizedPathChecker and a Play
 * services Tasks Continuation, so it can be passed where either is expected. No member keeps
 * mutable state, so the methods can be called in any order.
 */
package app.dorlenex

import android.content.res.Configuration
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.datastore.preferences.protobuf.ByteString
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventGroup
import app.analytics.AnalyticsEventName
import org.koin.core.module.Module as DependencyModule
import app.gms.ApiKeys
import app.io.ChunkedBuffer
import com.fasterxml.jackson.databind.EnumNamingStrategy as EnumNamingPolicy
import com.fasterxml.jackson.databind.util.ClassUtil as ClassHelper
import location.LocationProvider
import location.LocationSample
import app.payment.PayPalFundingSource
import app.payment.PayPalOption
import app.payment.PaymentOption
import app.splitcompat.OptimizedPathChecker
import app.splitcompat.ReflectionHelper
import app.ui.ToggleContent
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.File
import java.net.URLDecoder
import kotlin.reflect.KClass

object RideUtils : OptimizedPathChecker, Continuation<Any?, Any?> {
    @Composable
    fun ShowToggleContent(enabled: Boolean, function: @Composable () -> Unit) {
        ToggleContent(enabled, function)
    }

    /**
     * Looks up a method named optimizedPathFor(File, File) on the runtime class of instance and
     * invokes it with a null receiver, so it must be static. The String it returns is treated as a
     * file path.
     */
    override fun optimizedPathExists(instance: Any, f0Java: File, f0Key: File): Boolean {
        val c = instance::class.java
        val method = ReflectionHelper.findMethod(
            c,
            "optimizedPathFor",
            File::class.java,
            File::class.java
        )
        // Any failure here is rethrown as a RuntimeException (the library's own exception type is
        // package-private) with the type in the message. That covers the call itself and a
        // non-String result.
        val lib = try {
            val obj = method.invoke(null, f0Java, f0Key)
            String::class.java.cast(obj)
        } catch (e: Exception) {
            throw RuntimeException("Failed to invoke static method optimizedPathFor on type $c", e)
        }

        // The result is true only if a file or directory exists at that returned path right now.
        return File(lib).exists()
    }

    /**
     * A null value fails isInstance, so null always throws here rather than being returned.
     */
    fun <T : Any> KClass<T>.cast(value: Any?): T {
        if (!isInstance(value)) {
            throw ClassCastException("Value cannot be cast to ${qualifiedName}")
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /**
     * Resolves the enum naming strategy from a value returned by the annotation introspector.
     */
    fun getEnumNamingStrategy(
        provider: Any?,
        requireInstantiation: Boolean
    ): EnumNamingPolicy? {
        // shortcut if we have no indication of the strategy
        if (provider == null) {
            return null
        }
        if (provider is EnumNamingPolicy) {
            return provider
        }
        // Any provider that is not null, not a strategy instance and not a Class fails here with
        // IllegalArgumentException.
        require(provider is Class<*>) { "AnnotationIntrospector returned EnumNamingStrategy definition of type ${ClassHelper.classNameOf(provider)}; expected type `Class<EnumNamingStrategy>` instead" }
        val strategyClass = provider
        // the base type itself means "no strategy"
        if (strategyClass == EnumNamingPolicy::class.java) {
            return null
        }
        if (!EnumNamingPolicy::class.java.isAssignableFrom(strategyClass)) {
            throw IllegalArgumentException("Problem with AnnotationIntrospector returned Class ${ClassHelper.nameOf(strategyClass)}; expected `Class<EnumNamingStrategy>`")
        }
        // Only a strict subtype of the strategy type reaches this point. The flag is passed
        // straight through to Jackson's instance creation.
        return ClassHelper.createInstance(
            strategyClass,
            requireInstantiation
        ) as EnumNamingPolicy?
    }

    /**
     * Produces a C-style escaped form of the bytes. Named control characters and quotes get short
     * escapes, printable ASCII is copied, and every other byte becomes a three-digit octal escape.
     */
    fun escapeBytes(input: ByteString): String {
        val result = StringBuilder(input.size())
        for (i in 0 until input.size()) {
            val byte = input.byteAt(i)
            when (byte.toInt()) {
                0x07 -> result.append("\\a")
                0x08 -> result.append("\\b")
                '\t'.code -> result.append("\\t")
                '\n'.code -> result.append("\\n")
                0x0B -> result.append("\\v")
                0x0C -> result.append("\\f")
                '\r'.code -> result.append("\\r")
                '\\'.code -> result.append("\\\\")
                '\''.code -> result.append("\\\'")
                '"'.code -> result.append("\\\"")
                else -> {
                    // Bytes are signed, so values of 128 or higher are negative and get escaped.
                    if (byte in 0x20..0x7e) {
                        result.append(byte.toInt().toChar())
                    } else {
                        result.append('\\')
                        // The octal digits come from bits 7-6, 5-3 and 2-0. For byte 0xC8 (-56)
                        // they are 3, 1 and 0, giving "\310". The masks drop the sign-extension
                        // bits that toUInt adds.
                        result.append('0' + (0xff and byte.toUInt().shr(6).toInt() and 3))
                        result.append('0' + (0xff and byte.toUInt().shr(3).toInt() and 7))
                        result.append('0' + (0xff and byte.toInt() and 7))
                    }
                }
            }
        }
        return result.toString()
    }

    /**
     * Pay Later is checked first, so a PayPalOption with payLater set maps to PAY_LATER even when
     * isCredit() is also true.
     */
    fun PaymentOption.paymentMethodFor(): PayPalFundingSource {
        val isPayLater = this is PayPalOption && this.payLater
        return when {
            isPayLater -> PayPalFundingSource.PAY_LATER
            isCredit() -> PayPalFundingSource.CREDIT
            else -> PayPalFundingSource.PAYPAL
        }
    }

    fun createAnalyticsEvent(
        eventName: AnalyticsEventName,
        eventGroup: AnalyticsEventGroup,
        sessionId: String?,
        locationProvider: LocationProvider,
        location: LocationSample? = null,
        flag: Boolean? = null,
    ): AnalyticsEvent {
        // The timestamp always comes from the latest live location, even when an explicit location
        // is passed. With no live value it becomes the string "null".
        val timestamp = locationProvider.getLocationLiveData().value?.time.toString()
        var lat = locationProvider.getLocationLiveData().value?.latitude
        var lon = locationProvider.getLocationLiveData().value?.longitude

        // An explicit sample overrides only the coordinates. Missing coordinates and a null
        // sessionId are sent as the text "null".
        location?.also {
            lat = it.latitude
            lon = it.longitude
        }

        return AnalyticsEvent(
            eventName,
            sessionId.toString(),
            timestamp,
            lat.toString(),
            lon.toString(),
            eventGroup.name.lowercase(),
            flag
        )
    }
    /**
     * Gets the parameter value corresponding to parameterName. If duplicate parameterNames are present in
     * the opaque part, the first one is returned. This only applies to opaque
     * URIs, for all other URIs the call is delegated to [Uri.getQueryParameter]
     *
     * @param uri           the Uri
     * @param parameterName which parameter value to retrieve
     * @return the parameter
     */
    fun getOpaqueQueryParameter(uri: Uri, parameterName: String?): String? {
        if (!uri.isOpaque) {
            return uri.getQueryParameter(parameterName)
        }
        // The scheme-specific part is split on '?'. If there is more than one piece, the second is
        // used as the query; otherwise the whole part is. For example, "x?a=1&a=2" yields query
        // "a=1&a=2" and values ["1","2"] for "a", so "1" is returned.
        val query = uri.encodedSchemeSpecificPart ?: return null
        val parameters = HashMap<String?, MutableList<String?>>()
        try {
            val splitQueryString = query.split("\\?".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val queryString: String = if (splitQueryString.size > 1) {
                splitQueryString[1]
            } else {
                splitQueryString[0]
            }
            val keyValuePairs = queryString.split("&".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (pair in keyValuePairs) {
                // The split is limited to two pieces, so a value may contain '='. A key with no
                // '=' is stored with an empty string value.
                val pairStringSplit = pair.split("=".toRegex(), 2)
                    .toTypedArray()
                val key = URLDecoder.decode(pairStringSplit[0], "UTF-8")
                var value = ""
                if (pairStringSplit.size > 1) {
                    value = URLDecoder.decode(pairStringSplit[1], "UTF-8")
                }

                // Get all the values for a key
                var valuesList: MutableList<String?>? =
                    parameters[key]
                if (valuesList == null) {
                    valuesList = ArrayList()
                    parameters[key] = valuesList
                }
                valuesList.add(value)
            }
        } catch (e: Throwable) {
        }
        // If decoding throws partway through, the error is ignored and the pairs collected so far
        // are still searched. A null parameterName matches nothing, because decoded keys are never
        // null.
        val values = parameters[parameterName]
        return values?.firstOrNull()
    }

    /**
     * Returns `true` for Unicode punctuation and symbol characters, and for a few ASCII symbols.
     */
    fun isPunctuationChar(c: Int): Boolean {
        // getType returns an Int, which is narrowed to Byte to match the Byte category constants.
        return when (Character.getType(c).toByte()) {
            Character.DASH_PUNCTUATION,
            Character.START_PUNCTUATION,
            Character.END_PUNCTUATION,
            Character.CONNECTOR_PUNCTUATION,
            Character.OTHER_PUNCTUATION,
            Character.MATH_SYMBOL,
            Character.CURRENCY_SYMBOL,
            Character.MODIFIER_SYMBOL,
            Character.OTHER_SYMBOL,
            Character.INITIAL_QUOTE_PUNCTUATION,
            Character.FINAL_QUOTE_PUNCTUATION -> true

            else -> when (c) {
                '\$'.code, '+'.code, '<'.code,
                '='.code, '>'.code, '^'.code, '`'.code, '|'.code, '~'.code -> true

                else -> false
            }
        }
    }

    /**
     * Returns whether the given character is a whitespace character.
     */
    fun isWhitespaceChar(c: Int): Boolean =
        when (c) {
            '\t'.code,
            '\n'.code,
            '\u000C'.code,
            '\r'.code,
            ' '.code -> true

            else -> Character.getType(c) == Character.SPACE_SEPARATOR.toInt()
        }

    @Composable
    fun isDarkTheme(): Boolean {
        val uiMode = LocalConfiguration.current.uiMode
        // Only the night bits of uiMode are compared, so the other mode flags in that field do not
        // affect the result.
        return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
    fun createModuleDeclaration(eager: Boolean = false, moduleDeclaration: DependencyModule.() -> Unit): DependencyModule {
        // Builds a Koin module with the given eager flag and runs the declarations on it before
        // returning it.
        return DependencyModule(eager).apply(moduleDeclaration)
    }
    const val RIDE_MODE_TYPE_A = 0
    const val RIDE_MODE_TYPE_B = 0
    const val RIDE_MODE_TYPE_C = 0
    const val RIDE_MODE_TYPE_D = 0
    const val RIDE_MODE_TYPE_E = 0
    const val RIDE_MODE_TYPE_F = 0
    const val RIDE_MODE_TYPE_G = 0
    const val RIDE_MODE_TYPE_I = 0
    /**
     * Returns the index of the first character in [start, endExclusive) that is not a space or
     * tab, or endExclusive if there is none. For example, "  ab" with 0 and 4 returns 2.
     */
    fun skipSpaces(charSequence: CharSequence, start: Int, endExclusive: Int): Int {
        for (i in start until endExclusive) {
            when (charSequence[i]) {
                ' ', '\t' -> Unit
                else -> return i
            }
        }
        return endExclusive
    }
    fun ChunkedBuffer.findOffsetIndex(offset: Int): Int {
        // Assumes offsets is sorted ascending within [0, chunks.size). Searching for offset + 1
        // makes the result the index of the first entry greater than offset. With offsets
        // [0,10,20] and offset 10, 11 is not found, so the insertion point 2 is returned from
        // inside the inline lambda. With offset 9, 10 is found at index 1.
        val searchStrategyResult = offsets.binarySearch(offset + 1, 0, chunks.size).also { searchResult ->
            if (searchResult < 0) return (-searchResult - 1)
        }
        if (searchStrategyResult >= 0)
            return searchStrategyResult
        else
            return searchStrategyResult.inv()
    }

    /**
     * The task and its result are ignored, and the continuation always yields null.
     */
    override fun then(task: Task<Any?>): Any? {
        // reading the key loads the class that holds it
        ApiKeys.CLIENT_KEY
        return null
    }

}
