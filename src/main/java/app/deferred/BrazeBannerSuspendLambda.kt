/*
 * Maps an integer index, fixed at construction, to one value produced on demand. Each call to
 * invoke runs the branch for that index again and returns its result, so nothing is cached between
 * calls. Most branches forward to a single static call or constructor, and branches 4, 14, 17, 22
 * and 23 return Unit. Indices outside 0 to 28, negatives included, fall to the final else call.
 * Branch 9 resolves a coroutine scope provider from the SDK dependency containers before building
 * its value, and branch 28 assembles a polymorphic serializer for the login destinations.
 */
package app.deferred

import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.managers.BrazeGeofenceManager
import com.braze.push.BrazeNotificationStyleFactory
import com.braze.storage.SdkMetadataDataStoreProvider
import com.braze.support.BrazeImageUtils
import com.braze.support.ReflectionUtils
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.stripe.android.customersheet.injection.CustomerSheetDataCommonModule
import com.stripe.android.link.ui.wallet.PaymentDetailsKt
import com.stripe.android.ui.core.elements.DropdownSpec
import contexts.ContextJobs
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.CoroutineScopeProvider
import io.primer.android.errors.data.mapper.DefaultErrorMapperRegistry
import io.primer.android.paymentmethods.core.composer.RawDataPaymentMethodComponent
import io.primer.android.payments.core.idempotency.IdempotencyKeyHolder
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidBillingAgreementTokenRule
import jobs.DispatcherProvider
import jobs.ParkingPhotoIssue
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.serialization.KSerializer
import login.LoginDestination
import objects.SerializableEntry
import sealedclasses.PolymorphicSerializer

/**
 * The index is the only state, so two instances with the same index behave alike.
 */
class BrazeBannerSuspendLambda(@JvmField val index: Int) : Function0<Any?> {

    /**
     * The component argument is neither stored nor read, so every instance made this way runs
     * branch 9.
     */
    constructor(component: RawDataPaymentMethodComponent) : this(9)

    @Suppress("KotlinConstantConditions")
    override fun invoke(): Any? =
        when (index) {
            0 -> BrazeInAppMessageManager.t()
            1 -> BrazeInAppMessageManager.i()
            2 -> BackgroundInAppMessagePreparer.k()
            3 -> Braze.i()
            4 -> Unit
            5 -> BrazeConfigurationProvider.k()
            6 -> com.braze.dispatch.f_2.h()
            // Asks ML Kit for a Latin-script text recognizer client with default options on every
            // invoke.
            7 -> TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            8 -> com.braze.events.a_2.K()
            // Resolves the provider, throwing if no container supplies one, then builds a parent
            // from its job and returns the result of the last call in this block.
            9 -> {
                val container: SdkContainer = DISdkComponent.DefaultImpls.a()
                val name = CoroutineScopeProvider::class.java.name
                // A LinkedHashSet keeps messages in the order they occur and drops repeats. If two
                // containers both lack the key, the same "Unregistered type" text appears once in
                // the chain, and null messages collapse to a single null entry.
                val errors = LinkedHashSet<String?>()
                var provider: CoroutineScopeProvider? = null
                // Each registered container is tried in turn; failures are collected for the error message
                for (dependencyContainer in container.a.values) {
                    try {
                        val registered =
                            dependencyContainer.a[DependencyContainer.Key(name, CoroutineScopeProvider::class)]
                        // A Function0 entry is called on each lookup, while a Lazy entry computes
                        // its value only on first access. If either produces the wrong type, the
                        // cast throws a ClassCastException, which the catch also records.
                        provider = when (registered) {
                            is Function0<*> -> registered.invoke() as CoroutineScopeProvider
                            is Lazy<*> -> registered.value as CoroutineScopeProvider
                            else -> error("Unregistered type ${CoroutineScopeProvider::class} for a key $name")
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                    }
                    // Example: with two containers where the first lacks the key and the second
                    // holds a Lazy, the first adds one message and the second sets the provider.
                    // The loop then stops without reaching any later container.
                    if (provider != null) break
                }
                // Reached after every container failed, or when there are none; with no
                // containers, nothing follows the colon in the message.
                if (provider == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${CoroutineScopeProvider::class.java.name} with dependency chain: " +
                            errors.toList().joinToString(" -> "),
                    )
                }
                val job: Job = ContextJobs.jobOf(provider.O().a)
                // The parent wraps the job obtained through ContextJobs from the resolved provider
                // and is combined with another value by the + on the next call.
                val parent = ParkingPhotoIssue(job)
                DispatcherProvider
                kotlinx.coroutines.c_2.a(parent + kotlinx.coroutines.internal.p_2.b)
            }
            10 -> BrazeGeofenceManager.B()
            11 -> com.braze.managers.i1_2.f()
            12 -> com.braze.managers.p_2.a()
            // Builds a fresh IdempotencyKeyHolder on every invoke, so a caller that needs one
            // shared holder must keep the returned instance.
            13 -> {
                PaymentsContainer.Companion
                IdempotencyKeyHolder()
            }
            14 -> Unit
            15 -> com.braze.models.outgoing.event.a_2.b()
            16 -> PaypalValidBillingAgreementTokenRule()
            17 -> Unit
            18 -> CustomerSheetDataCommonModule.Companion.a()
            19 -> PaymentDetailsKt.k()
            20 -> DropdownSpec.b()
            21 -> BrazeNotificationStyleFactory.Companion.t()
            22 -> Unit
            23 -> Unit
            24 -> SdkMetadataDataStoreProvider.d()
            25 -> BrazeImageUtils.e()
            26 -> ReflectionUtils.d()
            27 -> DefaultErrorMapperRegistry()
            // The class array and the serializer array are paired by position: the serializer at
            // slot i must handle the class at slot i. Adding, removing or reordering a destination
            // means changing both arrays and the size 11 together.
            28 -> PolymorphicSerializer(
                "io.bratavo.voi.feature.login.LoginDestination",
                LoginDestination::class,
                arrayOf<KClass<out LoginDestination>>(
                    LoginDestination.ConfirmExistingUserEmailScreen::class,
                    LoginDestination.DeviceSwitchConfirmationScreen::class,
                    LoginDestination.DeviceSwitchingBlockedScreen::class,
                    LoginDestination.EmailInputScreen::class,
                    LoginDestination.EmailTokenValidationScreen::class,
                    LoginDestination.ExistingUserEmailScreen::class,
                    LoginDestination.LinkAccountScreen::class,
                    LoginDestination.LinkEmailScreen::class,
                    LoginDestination.LoginWithPhoneNumberScreen::class,
                    LoginDestination.MainLoginScreen::class,
                    LoginDestination.VerifyOtpScreen::class,
                ),
                Array<KSerializer<*>>(11) {
                    // Slots 2, 8 and 9 are objects served by a SerializableEntry holding the fully
                    // qualified name and the single instance; the other slots use each
                    // destination's own Serializer. The array builder only passes 0 to 10, so the
                    // else branch cannot run.
                    when (it) {
                        0 -> LoginDestination.ConfirmExistingUserEmailScreen.Serializer
                        1 -> LoginDestination.DeviceSwitchConfirmationScreen.Serializer
                        2 -> SerializableEntry(
                            "io.bratavo.voi.feature.login.LoginDestination.DeviceSwitchingBlockedScreen",
                            LoginDestination.DeviceSwitchingBlockedScreen,
                            arrayOf(),
                        )

                        3 -> LoginDestination.EmailInputScreen.Serializer
                        4 -> LoginDestination.EmailTokenValidationScreen.Serializer
                        5 -> LoginDestination.ExistingUserEmailScreen.Serializer
                        6 -> LoginDestination.LinkAccountScreen.Serializer
                        7 -> LoginDestination.LinkEmailScreen.Serializer
                        8 -> SerializableEntry(
                            "io.bratavo.voi.feature.login.LoginDestination.LoginWithPhoneNumberScreen",
                            LoginDestination.LoginWithPhoneNumberScreen,
                            arrayOf(),
                        )

                        9 -> SerializableEntry(
                            "io.bratavo.voi.feature.login.LoginDestination.MainLoginScreen",
                            LoginDestination.MainLoginScreen,
                            arrayOf(),
                        )

                        10 -> LoginDestination.VerifyOtpScreen.Serializer
                        else -> throw AssertionError()
                    }
                },
                arrayOf(),
            )

            else -> com.braze.triggers.config.b_2.c()
        }
}
