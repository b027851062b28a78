/*
 * Dispatches on caseIndex to one of thirty branches: cases 0 through 28, plus a fallback for every
 * other index. Each branch casts receiver to the type it expects and builds or returns one value
 * from it. Several branches pull dependencies out of a DependencyContainer map keyed by class name
 * or a literal string together with a KClass. A binding there may be a Function0, which is called
 * on that lookup, or a Lazy, whose value is read; anything else raises an error naming the key.
 * Branches 8 and 19 also search every container held by an SdkContainer and report the whole chain
 * of failures if none resolves. The other branches forward receiver to a single call and return
 * its result or Unit.
 */
package app.di.factory

import V0.D0_2
import V0.E0_2
import V0.T2_2
import androidx.compose.runtime.MutableState
import androidx.work.impl.WorkDatabase_Impl
import com.braze.Braze
import com.braze.events.InAppMessageEvent
import com.braze.managers.BrazeGeofenceManager
import com.braze.storage.PushDeliveryDataStoreProvider
import com.braze.storage.s1_2
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import io.primer.android.analytics.data.datasource.MessagePropertiesDataSource
import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.clientSessionActions.domain.models.MultipleActionUpdateParams
import io.primer.android.components.DefaultRawDataManagerDelegate
import io.primer.android.components.PaymentInputTypesInteractor
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.implementation.domain.mapper.PrimerHeadlessUniversalCheckoutPaymentMethodMapper
import io.primer.android.components.validation.resolvers.PaymentMethodManagerInitValidationRulesResolver
import io.primer.android.configuration.domain.model.ClientSessionData
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.helpers.MessagePropertiesHelper
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.core.utils.EventFlowProvider
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.common.domain.NolPaySdkInitInteractor
import io.primer.android.nolpay.implementation.unlinkCard.domain.NolPayGetUnlinkPaymentCardOTPInteractor
import io.primer.android.nolpay.implementation.unlinkCard.domain.NolPayUnlinkPaymentCardInteractor
import io.primer.android.nolpay.implementation.unlinkCard.presentation.NolPayUnlinkPaymentCardDelegate
import io.primer.android.paymentmethods.core.composer.provider.PaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.composer.registry.PaymentMethodComposerRegistry
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationFactoryRegistry
import io.primer.android.payments.core.helpers.PreparationStartHandler
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalCreateBillingAgreementDataSource
import io.primer.android.phoneMetadata.domain.PhoneMetadataInteractor
import io.bratavo.voi.R
import io.bratavo.voi.obvador.RedeemReferralCodeFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.profile.SocialLinksFragment
import io.bratavo.voi.obneVel.ObneVelFragment
import java.io.IOException
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// Several small factories merged into one; caseIndex selects which one runs against receiver.
class DependencyFactory2(val receiver: Any?, val caseIndex: Int) :
    Function0<Any?> {
    /**
     * Casts to generic types such as BaseSuspendInteractor<ClientSessionData,
     * MultipleActionUpdateParams>, EventFlowProvider<MessagePropertiesHelper>, Function1 and
     * LinkedHashMap check only the raw class at runtime, so a wrong type argument fails later,
     * where the value is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // caseIndex is fixed at construction, so one instance runs the same branch on every call.
        // Every cast below is to a non-null type, so a null receiver fails in any branch. Any
        // index outside 0..28, negatives included, falls to the else branch, which expects a
        // SocialLinksFragment.
        return when (caseIndex) {
            0 -> {
                // Receiver must be a WorkDatabase_Impl; whatever H4.i returns is handed back
                // unchanged.
                H4.i((receiver as WorkDatabase_Impl))
            }

            1 -> {
                // The cast unboxes receiver to Int, so a boxed Long or other number fails here
                // rather than being converted.
                BrazeInAppMessageManager.Z((receiver as Int))
            }

            2 -> {
                // Builds the delegate from four bindings, all looked up in this container's own
                // map and not in any other SDK container.
                val container = receiver as NolPayContainer
                // The key pairs the fully qualified class name with the KClass, and both parts
                // must match what was registered for the lookup to hit.
                val id2 = NolPayGetUnlinkPaymentCardOTPInteractor::class.java.name

                // A Function0 binding is called again on each run of this branch, while a Lazy
                // binding returns its one cached value. A missing key throws IllegalStateException
                // through error().
                val otpInteractor = when (val binding = container.a[DependencyContainer.Key(id2, NolPayGetUnlinkPaymentCardOTPInteractor::class)]) {
                    is Function0<*> -> binding.invoke() as NolPayGetUnlinkPaymentCardOTPInteractor
                    is Lazy<*> -> binding.value as NolPayGetUnlinkPaymentCardOTPInteractor
                    else -> error(
                        "Unregistered type ${NolPayGetUnlinkPaymentCardOTPInteractor::class} for a key $id2"
                    )
                }

                // Lookups run in order, so if this key is unregistered, the OTP interactor above
                // has already been produced before the branch throws.
                val id3 = NolPayUnlinkPaymentCardInteractor::class.java.name

                val unlinkInteractor = when (val binding = container.a[DependencyContainer.Key(id3, NolPayUnlinkPaymentCardInteractor::class)]) {
                    is Function0<*> -> binding.invoke() as NolPayUnlinkPaymentCardInteractor
                    is Lazy<*> -> binding.value as NolPayUnlinkPaymentCardInteractor
                    else -> error(
                        "Unregistered type ${NolPayUnlinkPaymentCardInteractor::class} for a key $id3"
                    )
                }

                // Looked up under PhoneMetadataInteractor's own class name, so it must be
                // registered in the NolPay container itself to resolve here.
                val id4 = PhoneMetadataInteractor::class.java.name

                val phoneMetadataInteractor = when (val binding = container.a[DependencyContainer.Key(id4, PhoneMetadataInteractor::class)]) {
                    is Function0<*> -> binding.invoke() as PhoneMetadataInteractor
                    is Lazy<*> -> binding.value as PhoneMetadataInteractor
                    else -> error(
                        "Unregistered type ${PhoneMetadataInteractor::class} for a key $id4"
                    )
                }

                // The last of the four lookups; any failure here comes after the three interactors
                // above have already been produced.
                val id5 = NolPaySdkInitInteractor::class.java.name

                val sdkInitInteractor = when (val binding = container.a[DependencyContainer.Key(id5, NolPaySdkInitInteractor::class)]) {
                    is Function0<*> -> binding.invoke() as NolPaySdkInitInteractor
                    is Lazy<*> -> binding.value as NolPaySdkInitInteractor
                    else -> error(
                        "Unregistered type ${NolPaySdkInitInteractor::class} for a key $id5"
                    )
                }
                // Arguments are positional and must follow the constructor's parameter order: OTP
                // interactor, unlink interactor, phone metadata, SDK init.
                NolPayUnlinkPaymentCardDelegate(
                    otpInteractor,
                    unlinkInteractor,
                    phoneMetadataInteractor,
                    sdkInitInteractor,
                )
            }

            // Returns the home fragment found for this fragment, or the fragment itself when
            // findHomeFragment yields null, so the result is never null.
            3 -> {
                (receiver as RedeemReferralCodeFragment).let { fragment ->
                    HomeScreenUtils.findHomeFragment(fragment)
                        ?: fragment
                }
            }

            4 -> {
                // The value from e() is dropped; the branch always returns Unit.
                with((receiver as ObneVelFragment)) {
                    androidx.navigation.fragment.b_2.a(this).e()
                }
                Unit
            }

            5 -> {
                // Receiver is passed to Braze.V as its argument; the result is returned as is.
                Braze.V((receiver as Braze))
            }

            6 -> {
                // The event is passed to a call on the Braze class, not on an instance, and its
                // result is returned.
                Braze.w0(receiver as InAppMessageEvent)
            }

            7 -> {
                // Returned when reading fails with IOException: the text of an empty list, so this
                // branch always yields a String.
                val defaultValue = "[]"
                with(receiver as Li.a_2) {
                    try {
                        // Serializer built from the String companion; it is created before the
                        // read so that both feed the encoding call below.
                        val outputSerializer = sx.a_2.b(sx.a_2.j(String.Companion))
                        // Passes the package name and package code path taken from the receiver's
                        // field a.
                        val apkPaths = Li.a_2.a(
                            this.a.packageName,
                            this.a.packageCodePath
                        )
                        // Encodes apkPaths with the serializer above; its String result is this
                        // branch's return value.
                        Ji.b_2.a.c(outputSerializer, apkPaths)
                    } catch (e: IOException) {
                        // Only IOException is caught; any other exception from the read or the
                        // encoding propagates to the caller.
                        defaultValue
                    }
                }
            }

            8 -> {
                // Builds the raw data manager delegate. The first three dependencies come from
                // this container's own map; the other seven are searched across the SDK
                // containers.
                val container = receiver as ComponentsContainer

                // A missing binding here throws at once through error(); there is no fallback to
                // other containers for these three.
                val resolverName = PaymentMethodManagerInitValidationRulesResolver::class.java.name
                val resolver = when (
                    val binding = container.a[
                        DependencyContainer.Key(resolverName, PaymentMethodManagerInitValidationRulesResolver::class)
                    ]
                ) {
                    is Function0<*> -> binding.invoke() as PaymentMethodManagerInitValidationRulesResolver
                    is Lazy<*> -> binding.value as PaymentMethodManagerInitValidationRulesResolver
                    else -> error(
                        "Unregistered type ${
                            PaymentMethodManagerInitValidationRulesResolver::class
                        } for a key $resolverName"
                    )
                }

                val inputTypesName = PaymentInputTypesInteractor::class.java.name
                // Same lookup form as the resolver above, keyed by PaymentInputTypesInteractor's
                // class name.
                val inputTypesInteractor = when (
                    val binding = container.a[DependencyContainer.Key(inputTypesName, PaymentInputTypesInteractor::class)]
                ) {
                    is Function0<*> -> binding.invoke() as PaymentInputTypesInteractor
                    is Lazy<*> -> binding.value as PaymentInputTypesInteractor
                    else -> error(
                        "Unregistered type ${PaymentInputTypesInteractor::class} for a key $inputTypesName"
                    )
                }

                val mapperName = PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class.java.name
                // Last of the local lookups; after this the branch switches to searching every SDK
                // container.
                val mapper = when (
                    val binding = container.a[
                        DependencyContainer.Key(mapperName, PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class)
                    ]
                ) {
                    is Function0<*> -> binding.invoke() as PrimerHeadlessUniversalCheckoutPaymentMethodMapper
                    is Lazy<*> -> binding.value as PrimerHeadlessUniversalCheckoutPaymentMethodMapper
                    else -> error(
                        "Unregistered type ${
                            PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class
                        } for a key $mapperName"
                    )
                }

                // The remaining dependencies are searched in every SDK container; failures form the error chain.
                val analyticsName = AnalyticsInteractor::class.java.name
                // LinkedHashSet keeps failure messages in the order the containers were tried and
                // drops repeats. For example, three containers failing with "X", "Y" and "X" leave
                // ["X", "Y"].
                val analyticsFailures = LinkedHashSet<String?>()
                // container.b is invoked afresh for each dependency. firstNotNullOfOrNull stops at
                // the first container that yields a value, so for containers [A, B, C] where B
                // resolves, C is never consulted and A's failure message is ignored.
                val analyticsInteractor = (container.b.invoke() as SdkContainer).a.values
                    .firstNotNullOfOrNull { dependencyContainer ->
                        try {
                            // A container lacking the key raises error() inside the try. That is
                            // caught below, so absence counts as one more failure and the search
                            // moves on.
                            when (
                                val binding = dependencyContainer.a[
                                    DependencyContainer.Key(analyticsName, AnalyticsInteractor::class)
                                ]
                            ) {
                                is Function0<*> -> binding.invoke() as AnalyticsInteractor
                                is Lazy<*> -> binding.value as AnalyticsInteractor
                                else -> error(
                                    "Unregistered type ${AnalyticsInteractor::class} for a key $analyticsName"
                                )
                            }
                        } catch (e: Exception) {
                            // Catching Exception also covers a ClassCastException from a binding
                            // of the wrong type and any exception thrown while the binding builds
                            // its value. e.message may be null and is stored as such.
                            analyticsFailures.add(e.message)
                            // Returning null tells firstNotNullOfOrNull to keep searching the next
                            // container.
                            null
                        }
                    } ?: throw IllegalStateException(
                    "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                        Bw.C_2.M(analyticsFailures).joinToString(" -> ")
                )

                // Same search pattern as for the analytics interactor, with its own failure set so
                // chains from different dependencies never mix.
                val composerName = PaymentMethodComposerRegistry::class.java.name
                val composerFailures = LinkedHashSet<String?>()
                // If every container fails, the exception message is the collected failures passed
                // through Bw.C_2.M and joined with " -> ".
                val composerRegistry = (container.b.invoke() as SdkContainer).a.values
                    .firstNotNullOfOrNull { dependencyContainer ->
                        try {
                            when (
                                val binding = dependencyContainer.a[
                                    DependencyContainer.Key(composerName, PaymentMethodComposerRegistry::class)
                                ]
                            ) {
                                is Function0<*> -> binding.invoke() as PaymentMethodComposerRegistry
                                is Lazy<*> -> binding.value as PaymentMethodComposerRegistry
                                else -> error(
                                    "Unregistered type ${PaymentMethodComposerRegistry::class} for a key $composerName"
                                )
                            }
                        } catch (e: Exception) {
                            composerFailures.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                    "Unable to resolve type ${PaymentMethodComposerRegistry::class.java.name} with dependency chain: " +
                        Bw.C_2.M(composerFailures).joinToString(" -> ")
                )

                // Searched only after the composer registry resolved; any earlier failure aborts
                // the branch before this point.
                val providerName = PaymentMethodProviderFactoryRegistry::class.java.name
                val providerFailures = LinkedHashSet<String?>()
                val providerRegistry = (container.b.invoke() as SdkContainer).a.values
                    .firstNotNullOfOrNull { dependencyContainer ->
                        try {
                            when (
                                val binding = dependencyContainer.a[
                                    DependencyContainer.Key(providerName, PaymentMethodProviderFactoryRegistry::class)
                                ]
                            ) {
                                is Function0<*> -> binding.invoke() as PaymentMethodProviderFactoryRegistry
                                is Lazy<*> -> binding.value as PaymentMethodProviderFactoryRegistry
                                else -> error(
                                    "Unregistered type ${PaymentMethodProviderFactoryRegistry::class} for a key $providerName"
                                )
                            }
                        } catch (e: Exception) {
                            providerFailures.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                    "Unable to resolve type ${PaymentMethodProviderFactoryRegistry::class.java.name} with dependency chain: " +
                        Bw.C_2.M(providerFailures).joinToString(" -> ")
                )

                // Navigation registry lookup, again keeping its own ordered failure set.
                val navigationName = PaymentMethodNavigationFactoryRegistry::class.java.name
                val navigationFailures = LinkedHashSet<String?>()
                val navigationRegistry = (container.b.invoke() as SdkContainer).a.values
                    .firstNotNullOfOrNull { dependencyContainer ->
                        try {
                            when (
                                val binding = dependencyContainer.a[
                                    DependencyContainer.Key(navigationName, PaymentMethodNavigationFactoryRegistry::class)
                                ]
                            ) {
                                is Function0<*> -> binding.invoke() as PaymentMethodNavigationFactoryRegistry
                                is Lazy<*> -> binding.value as PaymentMethodNavigationFactoryRegistry
                                else -> error(
                                    "Unregistered type ${PaymentMethodNavigationFactoryRegistry::class} for a key $navigationName"
                                )
                            }
                        } catch (e: Exception) {
                            navigationFailures.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                    "Unable to resolve type ${PaymentMethodNavigationFactoryRegistry::class.java.name} with dependency chain: " +
                        Bw.C_2.M(navigationFailures).joinToString(" -> ")
                )

                // No class-name string here: the key is the literal "ACTION_INTERACTOR", so other
                // BaseSuspendInteractor bindings under different names do not collide with it.
                val actionFailures = LinkedHashSet<String?>()
                val actionInteractor = (container.b.invoke() as SdkContainer).a.values
                    .firstNotNullOfOrNull { dependencyContainer ->
                        try {
                            // Only BaseSuspendInteractor itself is checked; the ClientSessionData
                            // and MultipleActionUpdateParams type arguments are not.
                            when (
                                val binding = dependencyContainer.a[
                                    DependencyContainer.Key("ACTION_INTERACTOR", BaseSuspendInteractor::class)
                                ]
                            ) {
                                is Function0<*> ->
                                    binding.invoke() as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                                is Lazy<*> ->
                                    binding.value as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                                else -> error(
                                    "Unregistered type ${BaseSuspendInteractor::class} for a key ACTION_INTERACTOR"
                                )
                            }
                        } catch (e: Exception) {
                            actionFailures.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                    "Unable to resolve type ${BaseSuspendInteractor::class.java.name} with dependency chain: " +
                        Bw.C_2.M(actionFailures).joinToString(" -> ")
                )

                // LogReporter is resolved from whichever SDK container first supplies it.
                val reporterName = LogReporter::class.java.name
                val reporterFailures = LinkedHashSet<String?>()
                val logReporter = (container.b.invoke() as SdkContainer).a.values
                    .firstNotNullOfOrNull { dependencyContainer ->
                        try {
                            when (
                                val binding = dependencyContainer.a[
                                    DependencyContainer.Key(reporterName, LogReporter::class)
                                ]
                            ) {
                                is Function0<*> -> binding.invoke() as LogReporter
                                is Lazy<*> -> binding.value as LogReporter
                                else -> error(
                                    "Unregistered type ${LogReporter::class} for a key $reporterName"
                                )
                            }
                        } catch (e: Exception) {
                            reporterFailures.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                    "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                        Bw.C_2.M(reporterFailures).joinToString(" -> ")
                )

                // Last searched dependency; all nine before it must have resolved for the branch
                // to reach here.
                val handlerName = PreparationStartHandler::class.java.name
                val handlerFailures = LinkedHashSet<String?>()
                val preparationStartHandler = (container.b.invoke() as SdkContainer).a.values
                    .firstNotNullOfOrNull { dependencyContainer ->
                        try {
                            when (
                                val binding = dependencyContainer.a[
                                    DependencyContainer.Key(handlerName, PreparationStartHandler::class)
                                ]
                            ) {
                                is Function0<*> -> binding.invoke() as PreparationStartHandler
                                is Lazy<*> -> binding.value as PreparationStartHandler
                                else -> error(
                                    "Unregistered type ${PreparationStartHandler::class} for a key $handlerName"
                                )
                            }
                        } catch (e: Exception) {
                            handlerFailures.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                    "Unable to resolve type ${PreparationStartHandler::class.java.name} with dependency chain: " +
                        Bw.C_2.M(handlerFailures).joinToString(" -> ")
                )

                // Positional arguments in the constructor's order: the three local lookups first,
                // then the seven searched across SDK containers.
                DefaultRawDataManagerDelegate(
                    resolver,
                    inputTypesInteractor,
                    mapper,
                    analyticsInteractor,
                    composerRegistry,
                    providerRegistry,
                    navigationRegistry,
                    actionInteractor,
                    logReporter,
                    preparationStartHandler,
                )
            }

            // Calls the receiver function and checks only that its result is an SdkContainer.
            9 -> {
                (receiver as Dn.c_2).invoke() as SdkContainer
            }

            // Builds a log message by interpolating the receiver's f.b through its toString.
            10 -> {
                "Attempting camera choice ${(receiver as com.jalrador.sdk2.camera.camera2.a_2).f.b}"
            }

            11 -> {
                // Receiver is passed as the argument to the static-style call d on its own class
                // k; the result is returned.
                androidx.compose.foundation.text.selection.k.d(
                    (receiver as androidx.compose.foundation.text.selection.k)
                )
            }

            12 -> {
                // Only ArrayList is checked; element types are not verified by this cast.
                BrazeGeofenceManager.d((receiver as ArrayList<*>))
            }

            // Calls a() on the receiver, then h1 with D0_2.b on the result, and returns that
            // value.
            13 -> {
                (receiver as E0_2).a().h1(
                    D0_2.b
                )
            }

            // Returns whatever c() on the receiver yields.
            14 -> {
                (receiver as T2_2).c()
            }

            // The callback receives a new It.a_2 built with true; its return value is discarded.
            15 -> {
                (receiver as Function1<It.a_2, *>).invoke(
                    It.a_2(true)
                )
                Unit
            }

            // Returns the third element as Int. A list with fewer than three items throws
            // IndexOutOfBoundsException, and a null or non-Int element fails the cast.
            16 -> {
                (receiver as List<*>)[2] as Int
            }

            17 -> {
                // The pending callback d is called with (true, null) only when set, then cleared.
                // Repeated runs of this branch therefore call a given callback at most once.
                with((receiver as Yk.K_2)) {
                    d?.invoke(true, null)
                    this.d = null
                    // Runs after the callback is cleared, so it proceeds whether or not a callback
                    // was present.
                    a().g.h()
                }
                Unit
            }

            // Sets the flag through j.l(true) on the receiver and always answers true.
            18 -> {
                (receiver as androidx.compose.foundation.text.input.internal.i).j.l(true)
                true
            }

            19 -> {
                // PayPal's data source needs only the HTTP client, which is searched across every
                // container the SDK container holds.
                val sdkContainer = (receiver as PaypalContainer).b.invoke() as SdkContainer
                val clientName = PrimerHttpClient::class.java.name
                // Ordered, de-duplicated failure messages for the error chain if no container
                // supplies PrimerHttpClient.
                val failures = LinkedHashSet<String?>()

                // Stops at the first container that returns a client; later containers are not
                // asked.
                val httpClient = sdkContainer.a.values
                    .firstNotNullOfOrNull { dependencyContainer ->
                        try {
                            when (
                                val binding = dependencyContainer.a[
                                    DependencyContainer.Key(clientName, PrimerHttpClient::class)
                                ]
                            ) {
                                is Function0<*> -> binding.invoke() as PrimerHttpClient
                                is Lazy<*> -> binding.value as PrimerHttpClient
                                else -> error(
                                    "Unregistered type ${PrimerHttpClient::class} for a key $clientName"
                                )
                            }
                        } catch (e: Exception) {
                            // Failures include missing keys and wrong-typed bindings, since
                            // error() and bad casts are caught alike.
                            failures.add(e.message)
                            null
                        }
                    } ?: throw IllegalStateException(
                    "Unable to resolve type ${PrimerHttpClient::class.java.name} with dependency chain: " +
                        Bw.C_2.M(failures).joinToString(" -> ")
                )
                // Built only after a client resolved; otherwise the IllegalStateException above
                // ends the branch.
                RemotePaypalCreateBillingAgreementDataSource(httpClient)
            }

            20 -> {
                // Receiver is passed to Bw.r.c and the result returned.
                Bw.r.c((receiver as d5.h_2.a_2))
            }

            21 -> {
                // Receiver is passed to the class's own m call; the result is returned.
                PaymentOptionsViewModel.m((receiver as PaymentOptionsViewModel))
            }

            22 -> {
                // Only MutableState is checked; its value type is not.
                PrimaryButtonNewKt.a((receiver as MutableState<*>))
            }

            23 -> {
                // Receiver is passed to the class's own V call; the result is returned.
                ChallengeFragment.V((receiver as ChallengeFragment))
            }

            24 -> {
                // The provider is looked up only in this container's map, under the literal key
                // "MESSAGE_PROPERTIES_PROVIDER", with no SDK-wide fallback.
                val container = receiver as AnalyticsContainer
                val provider = when (
                    val binding = container.a[
                        DependencyContainer.Key("MESSAGE_PROPERTIES_PROVIDER", EventFlowProvider::class)
                    ]
                ) {
                    is Function0<*> -> binding.invoke() as EventFlowProvider<MessagePropertiesHelper>
                    is Lazy<*> -> binding.value as EventFlowProvider<MessagePropertiesHelper>
                    else -> error(
                        "Unregistered type ${EventFlowProvider::class} for a key MESSAGE_PROPERTIES_PROVIDER"
                    )
                }
                // Wraps the resolved provider; an unregistered key has already thrown through
                // error() before this point.
                MessagePropertiesDataSource(provider)
            }

            25 -> {
                // The String and Any? type arguments are unchecked; a map with other key types
                // fails only later.
                PushDeliveryDataStoreProvider.Companion.d((receiver as LinkedHashMap<String, Any?>))
            }

            26 -> {
                // Only MutableEntry is checked; the String? key type is not.
                s1_2.a((receiver as MutableMap.MutableEntry<String?, *>))
            }

            27 -> {
                with((receiver as com.jalrador.sdk2.inquiry.document.step.a_2)) {
                    // Calls the receiver's own e with its field b and the constant
                    // ij.t_2.a_2.e_2.a; the result is dropped and the branch returns Unit.
                    this.e(
                        b,
                        ij.t_2.a_2.e_2.a,
                    )
                }
                Unit
            }

            28 -> {
                // The call's result is discarded; Unit is returned.
                Bw.x_2.A((receiver as G3.k))
                Unit
            }

            else -> {
                with((receiver as SocialLinksFragment)) {
                    // Fragment.getString needs an attached context, so running this branch on a
                    // detached fragment throws IllegalStateException.
                    openUrl(getString(R.string.tiktok_url))
                }
                Unit
            }
        }
    }
}
