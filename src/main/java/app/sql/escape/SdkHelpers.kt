/*
 * Adapts single calls to several callback interfaces: each override casts or forwards its
 * arguments to one other call, and the string-error override logs under the tag SourceState. The
 * companion adds static helpers that join strings, register algorithm names on a
 * ConfigurableProvider, build an HttpUrl and set a channel value. The class has no fields, so no
 * state is shared and no call order is required.
 */
package app.sql.escape

import android.util.JsonReader
import app.functions2.Consumer2
import app.functions2.Function32
import com.telrofen.welcome_sdk.data.local.k
import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceLogin
import com.telrofen.welcome_sdk.data.remote.beans.be_2
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.FeatureStateOperationCallback
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import g2.Dp
import kotlin.jvm.internal.Intrinsics
import ng.ChainRoot.MatchScope
import okhttp3.HttpUrl
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.ASN1ObjectIdentifier as SpongyObjectIdentifier
import org.spongycastle.jcajce.provider.config.ConfigurableProvider
import tuples.TripleValue
import vc.JsonValues
import x1.Callback

class SdkHelpers : Consumer2, Function32, FeatureStateOperationCallback, Expected.Action<String>, JsonValues.Listener, Callback {

    /**
     * A non-Throwable argument fails the cast with ClassCastException, while null is cast through
     * and passed on.
     */
    override fun accept(error: Any?) {
        k.c0(error as Throwable?)
    }

    /**
     * Each argument is cast to its slot's type, so null is kept but a value of the wrong type
     * throws ClassCastException.
     */
    override fun apply(login: Any?, score: Any?, details: Any?): Any? =
        TripleValue(login as ResponseFaceLogin?, score as Float?, details as be_2?)

    override fun parseJson(reader: JsonReader): Any? = JsonValues.read(reader)

    // Encodes a linear colour component with the sRGB transfer curve, keeping its sign.
    override fun linearToSrgb(d: Double): Double {
        var absVal = if (d < 0.0) -d else d
        // Above the threshold the power curve is used: -0.5 gives 0.5^0.41667 ≈ 0.7492, minus
        // 0.0521, divided by 0.9479 ≈ 0.7354. Below it the value is only divided, so 0.001 gives
        // about 0.0129.
        val scale = if (absVal >= 0.0031308049535603718) {
            absVal = Math.pow(absVal, 0.4166666666666667) - 0.05213270142180095
            0.9478672985781991
        } else {
            0.07739938080495357
        }
        // copySign restores the input's sign, so -0.5 returns about -0.7354 and 0.0 stays 0.0.
        return Math.copySign(absVal / scale, d)
    }

    override fun run(expected: Expected<String, None>) { MapboxMap.j(expected) }

    override fun run(errorDescription: String) {
        MapboxLogger.logE("SourceState", "setStyleGeoJSONSourceData failed: $errorDescription")
    }

    companion object {

        // Null-checks fn and arg under the given names, then applies fn to input.
        @JvmStatic
        fun invokeChecked(fn: Function1<Any?, Any?>?, fnName: String, arg: Any?, argName: String, input: Any?): Any? {
            // Each check throws with its paired name if the value is null. arg is checked but
            // never passed to fn.
            Intrinsics.checkNotNullParameter(fn, fnName)
            Intrinsics.checkNotNullParameter(arg, argName)
            return fn!!.invoke(input)
        }

        /**
         * The result is separator, then value, then the char, so ('x', "a", "b") gives "abx".
         */
        @JvmStatic
        fun concatWithChar(prefix: Char, separator: String, value: String): String {
            return StringBuilder(separator).append(value).append(prefix).toString()
        }

        @JvmStatic
        fun concatIdentifier(prefix: String, identifier: ASN1ObjectIdentifier): String =
            StringBuilder(prefix).append(identifier).toString()

        @JvmStatic
        fun addAlgorithmFromBuilder(
            provider: String,
            separator: String,
            keyAlgorithm: String,
            builder: StringBuilder,
            consumer: ConfigurableProvider
        ): StringBuilder {
            // The caller's builder keeps the appended text, and the provider maps keyAlgorithm to
            // the whole accumulated string. A new empty builder is returned for the next entry.
            builder.append(provider).append(separator)
            consumer.addAlgorithm(keyAlgorithm, builder.toString())
            return StringBuilder()
        }

        @JvmStatic
        fun buildUrl(base: HttpUrl.Companion, apiUrl: String, paramA: String, paramB: String, resourceType: String): HttpUrl {
            // The calls run in this order: b with paramA, a with paramB, then b with resourceType.
            val builder = base.d(apiUrl).newBuilder()
            builder.b(paramA)
            builder.a(paramB)
            builder.b(resourceType)
            return builder.build()
        }

        @JvmStatic
        fun appendFloat(value: Float, suffix: String, builder: StringBuilder) {
            builder.append(Dp.toDisplayString(value))
            builder.append(suffix)
        }

        @JvmStatic
        fun addAlgorithmId(
            builder: StringBuilder,
            oid: SpongyObjectIdentifier,
            consumer: ConfigurableProvider,
            algName: String
        ) {
            // Here the builder text plus the oid becomes the key and algName the value, which
            // reverses the roles used by addAlgorithmFromBuilder.
            builder.append(oid)
            consumer.addAlgorithm(builder.toString(), algName)
        }

        @JvmStatic
        fun setChannelValue(channel: MatchScope?, tag: String, value: Double) {
            // A null channel throws, with tag given as the parameter name.
            Intrinsics.checkNotNullParameter(channel, tag)
            channel!!.reset()
            channel.setValue(value)
        }
    }
}
