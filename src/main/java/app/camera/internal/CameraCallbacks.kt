/*
 * A stateless singleton that implements several callback interfaces and carries static hash and
 * string helpers. All three hash helpers use (value.hashCode() + result) * multiplier, so calls
 * can chain a running hash. Each interface method forwards its argument to one outside call or
 * does one small step. No fields are held, so calls may come in any order.
 */
package app.camera.internal

import android.animation.ValueAnimator
import android.view.View
import app.animation.ViewAnimation
import app.factory.ObjectFactory
import app.functions2.Consumer2
import app.text.TextValue
import com.telrofen.welcome_sdk.ui.camera.CameraPreview
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.StyleImageRemoveUnused
import com.mapbox.maps.StyleImageRemoveUnusedCallback
import com.stripe.android.PaymentsFraudDetectionDataRepositoryFactoryKt
import com.stripe.android.core.frauddetection.FraudDetectionEnabledProvider
import kotlin.jvm.internal.O_2
import kotlin.jvm.internal.z_2
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

object CameraCallbacks :
    Consumer2<Throwable>,
    StyleImageRemoveUnusedCallback,
    FraudDetectionEnabledProvider,
    ObjectFactory<Any>,
    ViewAnimation.UpdateListener {
        /**
         * For example, with value.hashCode() = 5, result = 2 and multiplier = 31, the result is (5
         * + 2) * 31 = 217. Int overflow wraps silently.
         */
        @JvmStatic
        fun hash(
            value: Double,
            result: Int,
            multiplier: Int,
        ): Int = (value.hashCode() + result) * multiplier

        @JvmStatic
        inline fun applyHash(
            result: Int,
            multiplier: Int,
            value: Set<*>,
        ): Int = (value.hashCode() + result) * multiplier

        @JvmStatic
        inline fun applyListHash(
            value: List<*>,
            result: Int,
            multiplier: Int,
        ): Int = (value.hashCode() + result) * multiplier

        @JvmStatic
        inline fun String.substituteWildcard(modifier: TextValue): String = this + modifier

        @JvmStatic
        fun append(
            prefix: String,
            value: Double,
            suffix: String,
        ): StringBuilder = StringBuilder(prefix).append(value).append(suffix)

        @JvmStatic
        fun ConfigurableProvider.registerSignature(
            key: String,
            className: String,
            prefix: String,
            id: ASN1ObjectIdentifier,
        ): StringBuilder {
            // Registers the algorithm first. The returned builder holds only prefix and is
            // unrelated to the registration.
            addAlgorithm(key, id, className)
            return StringBuilder().append(prefix)
        }

        @JvmStatic
        fun propertyReference(
            factory: O_2,
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
        ): z_2 = z_2(owner, name, signature, flags)

        override fun accept(t: Throwable) {
            CameraPreview.n(t)
        }

        override fun onUpdate(animator: ValueAnimator, view: View) {
            // The cast throws ClassCastException if the animator yields a non-Float value, for
            // example from an Int animation.
            view.alpha = animator.animatedValue as Float
        }

        /**
         * Each call returns a new empty list, so callers never share an instance.
         */
        override fun construct(): Any = ArrayList<Any?>()

        override fun provideFraudDetectionEnabled(): Boolean = PaymentsFraudDetectionDataRepositoryFactoryKt.a()

        override fun run(unused: StyleImageRemoveUnused) {
            NativeObserver.c(unused)
        }
}
