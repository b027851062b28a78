/*
 * Packs many no-argument value sources into one Function0 type, and invoke runs the source picked
 * by selector. Most branches call a static accessor of a library class, while a few build new
 * objects or return Unit.
 */
package app.actions3

import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.images.DefaultBrazeImageLoader
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationStyleFactory
import com.braze.push.BrazeNotificationUtils
import com.braze.storage.BannersDataStoreProvider
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.stripe.android.link.ui.inline.LinkElementKt
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationDialogKt`
import io.primer.android.analytics.data.helper.TimerEventProvider
import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.components.di.`ComponentsContainer$registerInitialDependencies$5$1`
import io.primer.android.otp.implementation.payment.resume.clientToken.data.OtpClientTokenParser
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment
import values.DefaultValues
import values.InitialValues
import values.SharedValues

// Supplies one of several values, chosen by selector
class LazyValueSupplier(val selector: Int) : Function0<Any?> {
    /**
     * Nothing is cached: every call runs its branch again, so branches 4, 9 and 28 give a new
     * object each time. Any selector outside 0 to 28, negatives included, takes the last branch.
     */
    override fun invoke(): Any? = when (selector) {
        // defaultSlop is read and dropped, and this branch always returns true.
        0 -> {
            DragGestureDetectorKt.defaultSlop
            true
        }
        1 -> BrazeInAppMessageManager.L()
        2 -> BrazeInAppMessageManager.f()
        3 -> DefaultInAppMessageViewWrapper.b()
        4 -> OtpClientTokenParser()
        5 -> Braze.X()
        6 -> Braze.Z()
        7 -> Braze.P1()
        8 -> Unit
        9 -> `ComponentsContainer$registerInitialDependencies$5$1`()
        10 -> BrazeConfigurationProvider.m()
        11 -> {
            // The scanner client is limited to the single format value 2048 passed to
            // setBarcodeFormats.
            BarcodeScanning.getClient(
                BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(2048)
                    .build()
            )
        }
        12 -> com.braze.events.a_2.l()
        13 -> PaymentMethodLoadingFragment.b()
        14 -> DefaultBrazeImageLoader.n()
        15 -> com.braze.managers.i1_2.b()
        16 -> {
            // InitialValues.value is read only for the access, and DefaultValues.value is what
            // gets returned.
            InitialValues.value
            DefaultValues.value
        }
        17 -> SharedValues.value
        18 -> com.braze.models.inappmessage.InAppMessageImmersiveBase.l()
        19 -> BrazeNotificationPayload.e()
        20 -> Unit
        21 -> LinkElementKt.a()
        22 -> `ComposableSingletons$VerificationDialogKt`.g()
        23 -> BrazeNotificationStyleFactory.c()
        24 -> BrazeNotificationUtils.I()
        25 -> com.braze.push.BrazeNotificationUtils.T()
        26 -> Unit
        27 -> com.braze.requests.b_2.i()
        28 -> {
            // The Companion is touched first, then a new TimerEventProvider is returned.
            AnalyticsContainer.Companion
            TimerEventProvider()
        }
        else -> BannersDataStoreProvider.e()
    }
}
