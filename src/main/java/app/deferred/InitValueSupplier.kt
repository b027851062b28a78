/*
 * Maps an integer index to a no-argument factory: each InitValueSupplier keeps one index, and
 * invoke() evaluates only the branch for that index, each time it is called rather than at
 * construction. Indices 0 through 28 have their own branches, and every other index, including
 * negatives, reaches the final else branch. Most branches return the result of a static or
 * companion function on a library class. A few return Unit, the constant true or a newly
 * constructed object. Branch 2 builds a polymorphic serializer for the ManagePaymentDestination
 * sealed hierarchy from two matching arrays.
 */
package app.deferred

import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Y_2
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.managers.BrazeGeofenceManager
import com.braze.managers.z0_2
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlFullViewFactory
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.braze.ui.support.WebViewUtilsKt
import com.stripe.android.link.ui.LinkButtonKt
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedWalletsHelper
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt
import com.stripe.android.ui.core.cardscan.CardScanGoogleLauncherKt
import defaults.ContainerSupplier
import io.primer.android.paymentmethods.core.composer.provider.PaymentMethodProviderFactoryRegistry
import io.primer.android.payments.core.tokenization.data.repository.TokenizedPaymentMethodDataRepository
import io.primer.android.payments.di.PaymentsContainer
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import models.SerializableRecord
import serialization.SealedSubclassSerializer
import serializers.SerializableEntry

/**
 * The index is fixed when the object is created and picks the branch. Because the class implements
 * the function type () -> Any?, an instance can be passed wherever a lambda with no arguments
 * returning a nullable value is expected.
 */
class InitValueSupplier(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        // The else branch makes the when exhaustive, so invoke never rejects an index by itself.
        // Callers get Any? and must cast it to the type they expect for their index.
        return when (index) {
            0 -> BrazeInAppMessageManager.T()
            1 -> DefaultInAppMessageHtmlFullViewFactory.a()
            // The subclass array and the serializer array line up position by position, with
            // thirteen entries each in the same order, so Twint sits at position 11 in both.
            // Adding or removing a subclass means changing both arrays at the same position.
            // Adyen, EditPayments and Picker use their own serializer objects. The other ten are
            // wrapped in SerializableEntry with their fully qualified name and no annotations.
            2 -> SealedSubclassSerializer(
                "io.bratavo.voi.payment.ui.add.ManagePaymentDestination",
                ManagePaymentDestination::class,
                arrayOf<KClass<*>>(
                    ManagePaymentDestination.Adyen::class,
                    ManagePaymentDestination.JalriViaCard::class,
                    ManagePaymentDestination.BraintreeCard::class,
                    ManagePaymentDestination.EditPayments::class,
                    ManagePaymentDestination.Pelsanix::class,
                    ManagePaymentDestination.GooglePay::class,
                    ManagePaymentDestination.Klarna::class,
                    ManagePaymentDestination.MobilePay::class,
                    ManagePaymentDestination.PayPal::class,
                    ManagePaymentDestination.Picker::class,
                    ManagePaymentDestination.StripeCard::class,
                    ManagePaymentDestination.Twint::class,
                    ManagePaymentDestination.CyrazoRecurring::class
                ),
                arrayOf<KSerializer<*>>(
                    ManagePaymentDestination.Adyen.AdyenSerializer,
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.JalriViaCard", ManagePaymentDestination.JalriViaCard, emptyArray<Annotation>()),
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.BraintreeCard", ManagePaymentDestination.BraintreeCard, emptyArray<Annotation>()),
                    ManagePaymentDestination.EditPayments.EditPaymentsSerializer,
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Pelsanix", ManagePaymentDestination.Pelsanix, emptyArray<Annotation>()),
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.GooglePay", ManagePaymentDestination.GooglePay, emptyArray<Annotation>()),
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Klarna", ManagePaymentDestination.Klarna, emptyArray<Annotation>()),
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.MobilePay", ManagePaymentDestination.MobilePay, emptyArray<Annotation>()),
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.PayPal", ManagePaymentDestination.PayPal, emptyArray<Annotation>()),
                    ManagePaymentDestination.Picker.PickerSerializer,
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.StripeCard", ManagePaymentDestination.StripeCard, emptyArray<Annotation>()),
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Twint", ManagePaymentDestination.Twint, emptyArray<Annotation>()),
                    SerializableEntry("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.CyrazoRecurring", ManagePaymentDestination.CyrazoRecurring, emptyArray<Annotation>()),
                ),
                emptyArray<Annotation>()
            )

            3 -> BackgroundInAppMessagePreparer.b()
            4 -> InAppMessageFullView.j()
            5 -> WebViewUtilsKt.a()
            6 -> SerializableRecord.Companion.serializer()
            7 -> Braze.m0()
            8 -> Braze.O1()
            9 -> Braze.P0()
            10 -> Braze.Companion.g()
            11 -> BrazeUser.p()
            // Indices 12, 13 and 23 all yield Unit, a non-null value that carries no data.
            12 -> Unit
            13 -> Unit
            14 -> PaymentMethodProviderFactoryRegistry()
            15 -> com.braze.images.d_2.c()
            16 -> BrazeGeofenceManager.a()
            17 -> z0_2.a()
            18 -> ContainerSupplier.createDefault(4095, 0L, 0L, 0L, 0L, 0L)
            // Only the repository is returned. The bare PaymentsContainer.Companion expression is
            // evaluated first, which makes the JVM initialize that companion before the repository
            // is constructed.
            19 -> {
                PaymentsContainer.Companion
                TokenizedPaymentMethodDataRepository()
            }
            20 -> OverscrollConfiguration()
            // Y_2.a is read and discarded, and the value supplied for index 21 is the constant
            // true.
            21 -> {
                Y_2.a
                true
            }
            22 -> RippleConfiguration()
            23 -> Unit
            24 -> com.braze.models.response.m_2.h()
            25 -> LinkButtonKt.o()
            26 -> DefaultEmbeddedWalletsHelper.b()
            27 -> `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.g()
            // Index 28 is the last explicit case. Any index above it or below zero falls through
            // to the CardScanGoogleLauncherKt.a() branch that follows.
            28 -> GooglePayButtonKt.e()
            else -> CardScanGoogleLauncherKt.a()
        }
    }
}
