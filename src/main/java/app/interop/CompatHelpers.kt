/*
 * Gathers unrelated adapters in one class. The instance implements several functional interfaces,
 * and each override forwards its cast argument to a library or activity helper. The companion
 * holds static string, ASN.1, URL and options builders. Only create reads kind; every other
 * override behaves the same for any kind.
 */
package app.interop

import android.view.View
import androidx.arch.core.util.Function
import androidx.compose.ui.geometry.Rect
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.components.ComponentCreator
import app.components.ComponentScope
import app.components.RestrictedScope
import app.functions2.Consumer2
import app.geometry.RectMatcher
import app.reflect.GenericContainer
import app.reflect.InstanceConstructor
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.mlkit_vision_common.zzai
import com.google.android.gms.internal.vision.zzfe
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import com.mapbox.bindgen.Expected
import com.mapbox.maps.MapboxLogger
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import okhttp3.HttpUrl
import org.bouncycastle.asn1.ASN1BitString
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1Sequence
import org.spongycastle.asn1.ASN1OctetString
import org.spongycastle.util.Arrays

class CompatHelpers(val kind: Int) : ComponentCreator,
    Function<Any, Any>,
    RectMatcher,
    Expected.Action<Any>,
    Consumer2,
    OnApplyWindowInsetsListener,
    InstanceConstructor {

    companion object {
        fun computeIndex(i: Int, i2: Int, i3: Int): Int {
            return zzfe.t(i) * i2 + i3
        }

        fun intAt(sequence: ASN1Sequence, index: Int): Int {
            // intValueExact throws ArithmeticException when the integer does not fit in an Int
            // instead of truncating it, and getInstance rejects an element that is not an integer.
            return ASN1Integer.getInstance(sequence.getObjectAt(index)).intValueExact()
        }

        fun buildCommonOptions(i: Int): zzai {
            val options = zzae()
            options.zza(i)
            return options.zzb()
        }

        /**
         * capacity only presizes the builder; for example, (16, 3, 4, "x=", ", ") yields "x=3, 4".
         */
        fun formatTriple(capacity: Int, first: Int, second: Int, prefix: String, separator: String): String {
            return StringBuilder(capacity).append(prefix).append(first).append(separator).append(second).toString()
        }

        /**
         * The number goes after the text, so appendToText(7, "n") returns "n7".
         */
        fun appendToText(value: Int, text: String): String {
            return StringBuilder(text).append(value).toString()
        }

        fun concat4(first: String, second: String, third: String, fourth: String): String {
            return first + second + third + fourth
        }

        /**
         * Mutates the caller's builder and returns its whole contents, not just the appended
         * "true"/"false" and suffix.
         */
        fun appendFlag(builder: StringBuilder, flag: Boolean, suffix: String): String {
            builder.append(flag)
            builder.append(suffix)
            return builder.toString()
        }

        fun resolveUrl(companion: HttpUrl.b_2, base: String, path: String): HttpUrl {
            val builder = HttpUrl.b_2.d(base).g()
            builder.b(path)
            return builder.d()
        }

        fun addKeys(builder: WhitelistedKeyBuilder, name: String, first: String, second: String, third: String) {
            builder.b(first)
            builder.b(second)
            builder.b(third)
        }

        fun bitStringAt(sequence: ASN1Sequence, index: Int): ByteArray {
            // BouncyCastle's getOctets throws when the bit string has pad bits, so only whole-byte
            // strings are returned.
            return ASN1BitString.getInstance(sequence.getObjectAt(index)).octets
        }

        fun octetsAt(sequence: org.spongycastle.asn1.ASN1Sequence, index: Int): ByteArray {
            // The octets are cloned, so the caller can change the returned array without touching
            // the parsed ASN.1 object.
            return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).octets)
        }
    }

    override fun containsRect(rect: Rect, rect2: Rect): Boolean {
        return rect2.e(rect.i())
    }

    /**
     * Returns the same object it receives, not a copy.
     */
    override fun apply(t: Any): Any {
        return t
    }

    override fun onApplyWindowInsets(
        view: View,
        compat: WindowInsetsCompat
    ): WindowInsetsCompat {
        return Stripe3ds2TransactionActivity.v(view, compat)
    }

    override fun accept(t: Any) {
        // The input must be a boxed Long; anything else fails the cast before the activity helper
        // runs.
        ValidationActivity.t0(t as Long)
    }

    override fun create(b: ComponentScope): Any? {
        val r1: RestrictedScope = b as RestrictedScope
        // kind 0 goes to TransportRegistrar, and every other value, negative ones included, goes
        // to FirebaseInstallationsRegistrar.
        return when (kind) {
            0 -> {
                TransportRegistrar.a(r1)
            }
            else -> {
                FirebaseInstallationsRegistrar.a(r1)
            }
        }
    }

    override fun construct(): Any? {
        return GenericContainer<Any>()
    }

    override fun run(t: Any) {
        val it = t as String
        // Logs at error level under a fixed tag, with the given string appended to the message.
        MapboxLogger.logE("SnowStateApplier", "Failed to add snow: " + it)
    }
}
