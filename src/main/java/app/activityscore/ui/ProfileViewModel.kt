/*
 * Implements several single-method interfaces in one class, each override handing its argument to
 * a static helper elsewhere, and gathers static hashing and string-building helpers in its
 * companion. Only accept reads idx, using it to pick which handler receives the Throwable. The
 * other overrides ignore idx and cast their argument to the type their callee expects, so a wrong
 * argument type throws ClassCastException.
 */
package app.activityscore.ui

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.Composer
import app.functions2.Consumer2
import app.functions2.Predicate
import app.functions4.ThrowingFunction
import app.dorlenex.StringResources
import com.telrofen.welcome_sdk.data.remote.beans.au_2
import com.telrofen.welcome_sdk.ui.camera.Camera1Activity
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter
import com.mapbox.bindgen.Expected
import com.mapbox.common.module.MapboxHttpClient
import com.ixsafen.android.sdk.capture.ui.camera.CapturePresenter
import io.sentry.J1_2
import io.sentry.M0_2
import io.sentry.M_2
import io.sentry.N0_2
import io.sentry.protocol.r
import java.util.Arrays
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

class ProfileViewModel(val idx: Int) :
    Consumer2, Predicate, Expected.Transformer<Any?, Any?>, ThrowingFunction, M0_2.b_2,
    io.sentry.android.core.util.a_2.a_3, N0_2 {

    companion object {
        /**
         * Int.hashCode() is the value itself, so l 3, h 4 and r 31 give (3 + 4) * 31 = 217; any
         * overflow wraps silently.
         */
        @JvmStatic
        fun combineHash(l: Int, h: Int, r: Int): Int = (l.hashCode() + h) * r

        /**
         * The hash comes from the array's contents rather than its identity, so equal byte arrays
         * give equal results.
         */
        @JvmStatic
        fun hashWithBytes(n: Int, h: Int, b: ByteArray): Int = (Arrays.hashCode(b) + n) * h

        @JvmStatic
        fun hashWithMap(b: Int, a: Map<*, *>, h: Int): Int = (a.hashCode() + b) * h

        /**
         * The string is resolved through c2 inside a replace group opened on c1 under key. The
         * start and end calls must stay paired for the group structure to balance.
         */
        @JvmStatic
        fun replaceGroupString(c1: Composer, key: Int, id: Int, c2: Composer): String {
            c1.startReplaceGroup(key)
            val r = StringResources.resolve(c2, id)
            c1.endReplaceGroup()
            return r
        }

        /**
         * Appends in the order prefix, first, second, value, suffix; for example, value 5 with
         * "a", "b", "c", "d" gives "abc5d".
         */
        @JvmStatic
        fun buildString(value: Int, prefix: String, first: String, second: String, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(first).append(second).append(value).append(
                suffix,
            )
        }

        @JvmStatic
        fun buildLongString(a: Long, localStringBuilder: String, r: String): StringBuilder {
            return StringBuilder(
                localStringBuilder,
            ).append(
                a,
            ).append(
                r,
            )
        }

        /**
         * Appends oid to out and registers the resulting text with alg in the provider. Returns a
         * fresh builder seeded with nextPrefix, while out keeps the registered key.
         */
        @JvmStatic
        fun registerAlgorithm(
            alg: String,
            nextPrefix: String,
            out: StringBuilder,
            oid: ASN1ObjectIdentifier,
            provider: ConfigurableProvider,
        ): StringBuilder {
            out.append(oid)
            provider.addAlgorithm(
                out.toString(),
                alg,
            )
            return StringBuilder().append(nextPrefix)
        }

        /**
         * Null Booleans are appended as the text "null".
         */
        @JvmStatic
        fun appendAll(out: StringBuilder, first: Boolean?, separator: String, second: Boolean?, suffix: String) {
            out
                .append(first).append(separator).append(second).append(suffix)
        }
    }

    override fun a(p0: J1_2) {
    }

    /**
     * idx 4 goes to Camera1Activity and 5 to SelfieActivity. Every other value goes to
     * SelfiePresenter.
     */
    override fun accept(p0: Any?) {
        when (idx) {
            4 -> {
                Camera1Activity.V(p0 as Throwable)
            }

            5 -> {
                SelfieActivity.F0(p0 as Throwable)
            }

            else -> {
                SelfiePresenter.G(p0 as Throwable)
            }
        }
    }

    override fun apply(p0: Any?): Any? {
        return CapturePresenter.g(p0 as Throwable)
    }

    override fun d(p0: Context): Any? {
        // Returns the device_name global setting, which is null when that setting is absent.
        return Settings.Global.getString(p0.contentResolver, "device_name")
    }

    override fun g(it: M_2) {
        it.b(
            r.b,
        )
    }

    override fun invoke(p0: Any?): Any? {
        // The argument is cast to String before delegating, so a non-String argument fails here.
        return MapboxHttpClient.f(p0 as String)
    }

    override fun test(p0: Any?): Boolean {
        return VideoConferencePresenter.g(p0 as au_2)
    }
}
