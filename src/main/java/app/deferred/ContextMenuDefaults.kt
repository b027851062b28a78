/*
 * Maps an index fixed at construction to one value computed anew on every invoke; the class keeps
 * no other state. Most branches forward to one static call, and branches 12, 17, 18, 24 and 25
 * return Unit. Branch 11 returns a fixed message string, and branch 8 builds a polymorphic
 * serializer over the eleven home navigation keys. Indices outside 0 to 28, negatives included,
 * run the final else call.
 */
package app.deferred

import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.managers.BrazeGeofenceManager
import com.braze.push.BrazeNotificationUtils
import com.braze.storage.ServerConfigDataStoreProvider
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.`InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1`
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.braze.ui.inappmessage.views.IInAppMessageBackEventListener
import com.braze.ui.support.ViewUtils
import com.stripe.android.link.theme.ThemeKt
import com.stripe.android.link.ui.inline.LinkInlineSignupFieldsKt
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationScreenKt`
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabKt`
import com.stripe.android.uicore.StripeThemeKt
import home.nav.HomeNavKey
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import objects.SerializableEntry
import sealedclasses.PolymorphicSerializer

/**
 * Only the primary constructor exists, so callers must pass the index directly.
 */
class ContextMenuDefaults(@JvmField val index: Int) : Function0<Any?> {
    @Suppress("KotlinConstantConditions")
    override fun invoke(): Any? =
        when (index) {
            0 -> BrazeInAppMessageManager.d()
            1 -> BrazeInAppMessageManager.B()
            2 -> `InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1`.b()
            3 -> StripeThemeKt.b()
            4 -> BackgroundInAppMessagePreparer.g()
            5 -> IInAppMessageBackEventListener.a()
            6 -> ViewUtils.h()
            7 -> Braze.Companion.m()
            // The eleven classes and eleven serializers are matched by position. DorleNex sits at
            // slot 7 in both arrays even though it breaks alphabetical order. A new key must go
            // into the same slot in each array, and the size 11 must grow with it.
            8 -> PolymorphicSerializer(
                "io.bratavo.voi.home.nav.HomeNavKey",
                HomeNavKey::class,
                arrayOf<KClass<out HomeNavKey>>(
                    HomeNavKey.ChildSeatConfirmation::class,
                    HomeNavKey.HomeScreen::class,
                    HomeNavKey.HowToPark::class,
                    HomeNavKey.OysterDocument::class,
                    HomeNavKey.ParkingPhoto::class,
                    HomeNavKey.ParkingPhotoRejected::class,
                    HomeNavKey.ReactionTest::class,
                    HomeNavKey.DorleNex::class,
                    HomeNavKey.Scan::class,
                    HomeNavKey.Search::class,
                    HomeNavKey.VehicleOnboarding::class,
                ),
                Array<KSerializer<*>>(11) {
                    // Slots 0, 1, 8 and 9 are objects served by a SerializableEntry with their
                    // qualified name and instance; the remaining slots use each key's own nested
                    // serializer. Indices beyond 10 never reach this lambda, so the else branch is
                    // unreachable.
                    when (it) {
                        0 -> SerializableEntry(
                            "io.bratavo.voi.home.nav.HomeNavKey.ChildSeatConfirmation",
                            HomeNavKey.ChildSeatConfirmation,
                            arrayOf(),
                        )

                        1 -> SerializableEntry(
                            "io.bratavo.voi.home.nav.HomeNavKey.HomeScreen",
                            HomeNavKey.HomeScreen,
                            arrayOf(),
                        )

                        2 -> HomeNavKey.HowToPark.HowToParkSerializer
                        3 -> HomeNavKey.OysterDocument.OysterDocumentSerializer
                        4 -> HomeNavKey.ParkingPhoto.ParkingPhotoSerializer
                        5 -> HomeNavKey.ParkingPhotoRejected.ParkingPhotoRejectedSerializer
                        6 -> HomeNavKey.ReactionTest.ReactionTestSerializer
                        7 -> HomeNavKey.DorleNex.DorleNexSerializer
                        // Each qualified-name string must name the same key as the instance passed
                        // beside it.
                        8 -> SerializableEntry("io.bratavo.voi.home.nav.HomeNavKey.Scan", HomeNavKey.Scan, arrayOf())
                        9 -> SerializableEntry("io.bratavo.voi.home.nav.HomeNavKey.Search", HomeNavKey.Search, arrayOf())
                        10 -> HomeNavKey.VehicleOnboarding.VehicleOnboardingSerializer
                        else -> throw AssertionError()
                    }
                },
                arrayOf(),
            )

            9 -> BrazeConfigurationProvider.h()
            10 -> com.braze.dispatch.g_2.a()
            // Returns the text itself; nothing in this branch logs it or touches the camera.
            11 -> "Unable to setup camera with 3 streams. Falling back to 2 streams instead."
            12 -> Unit
            13 -> BrazeGeofenceManager.C()
            14 -> com.braze.managers.k0_2.b()
            15 -> com.braze.managers.u_2.a()
            16 -> com.braze.managers.y0_2.b()
            17 -> Unit
            18 -> Unit
            19 -> ThemeKt.b()
            20 -> LinkInlineSignupFieldsKt.f()
            21 -> `ComposableSingletons$VerificationScreenKt`.e()
            22 -> `ComposableSingletons$SavedPaymentMethodTabKt`.c()
            23 -> BrazeNotificationUtils.l0()
            24 -> Unit
            25 -> Unit
            // Branches 26 to 28 and the else call all go to Braze storage classes; only the else
            // call receives indices outside 0 to 28.
            26 -> ServerConfigDataStoreProvider.a()
            27 -> com.braze.storage.b1_2.c()
            28 -> com.braze.storage.k1_2.d()
            else -> com.braze.storage.v0_2.h()
        }
}
