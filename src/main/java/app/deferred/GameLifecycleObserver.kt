/*
 * Maps an index to a value rebuilt on every invoke, mixing Braze and Stripe calls with a few
 * locally built values. These include a serializer entry for the BraintreeCard destination, an
 * enum serializer for HCaptchaSize, an empty text-field state, and fixed values such as null, true
 * and a zero PackedSize. Any index outside 0 to 28 returns Unit, as do branches 13, 17 and 27.
 */
package app.deferred

import androidx.compose.material3.I1_2
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.braze.Braze
import com.braze.configuration.CachedConfigurationProvider
import com.braze.managers.BrazeGeofenceManager
import com.braze.models.inappmessage.InAppMessageBase
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkInlineSignupKt`
import com.stripe.android.paymentelement.EmbeddedPaymentElementKtxKt
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedWalletsHelper
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt
import com.stripe.android.ui.core.cardscan.CardScanStripeLauncher
import com.stripe.android.ui.core.elements.CountrySpec
import com.stripe.android.ui.core.elements.TranslationId
import enums.EnumSerializers
import geometry.PackedSize
import com.stripe.hcaptcha.config.HCaptchaSize
import io.primer.android.CheckoutSheetActivity
import io.primer.android.core.di.DISdkComponent
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationFactoryRegistry
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination
import objects.SerializableEntry
import shared.SharedValues
import state.StateFactory
import kotlin.Unit

class GameLifecycleObserver(@JvmField val index: Int): Function0<Any?> {

    /**
     * The activity is neither stored nor read, so every instance built this way runs branch 28 and
     * returns the SDK component value.
     */
    constructor(activity: CheckoutSheetActivity): this(28) {

    }

    @Suppress("KotlinConstantConditions")
    override fun invoke(): Any? =
        when (index) {
            0 -> BrazeInAppMessageManager.G()
            1 -> SerializableEntry(
                "io.bratavo.voi.payment.ui.add.ManagePaymentDestination.BraintreeCard",
                ManagePaymentDestination.BraintreeCard,
                arrayOf(),
            )

            // The three serial names and three null annotation slots are given in parallel with
            // HCaptchaSize.values(). Their order must match the enum's declaration order, and
            // their count must match its number of constants.
            2 -> EnumSerializers.createAnnotatedEnumSerializer(
                "com.stripe.hcaptcha.config.HCaptchaSize",
                HCaptchaSize.values(),
                arrayOf("invisible", "normal", "compact"),
                arrayOf<Array<Annotation>?>(null, null, null),
            )
            3 -> Braze.v0()
            4 -> Braze.e0()
            5 -> Braze.Companion.d()
            6 -> PaymentMethodNavigationFactoryRegistry()
            7 -> CachedConfigurationProvider.e()
            8 -> com.braze.events.a_2.e()
            // Returns null whatever the read before it finds.
            9 -> {
                SharedValues.value
                null
            }
            10 -> BrazeGeofenceManager.Companion.a()
            11 -> com.braze.managers.r.i()
            12 -> InAppMessageBase.h()
            13 -> Unit
            14 -> PackedSize(0L)
            // The text field starts empty with a collapsed selection at offset 0, so the cursor
            // sits at the start.
            15 -> StateFactory.stateOf(2, TextFieldValue("", TextRange(0, 0)))
            // Yields true regardless of the reference evaluated before it.
            16 -> {
                I1_2.a_5
                true
            }
            17 -> Unit
            18 -> com.braze.models.response.m_2.e()
            19 -> `ComposableSingletons$LinkInlineSignupKt`.c()
            20 -> EmbeddedPaymentElementKtxKt.b()
            21 -> DefaultEmbeddedWalletsHelper.a()
            22 -> PaymentSheetScreen.CvcRecollection.b()
            23 -> PrimaryButtonNewKt.e()
            24 -> CardScanStripeLauncher.Companion.b()
            25 -> CountrySpec.a()
            26 -> TranslationId.a()
            27 -> Unit
            28 -> DISdkComponent.DefaultImpls.a()
            else -> Unit
        }
}
