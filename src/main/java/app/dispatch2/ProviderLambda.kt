/*
 * Wraps 29 small actions in one callable object: caseIndex picks a branch, and that branch casts
 * target to the type it expects and either does a side effect or returns a value. Most branches
 * hand target to a single static helper or callback, and side-effect branches return Unit so every
 * path yields a value. Cases 3, 11 and 12 resolve dependencies from keyed container maps, in which
 * a Function0 entry is invoked on each lookup and a Lazy entry gives up its value. Cases 11 and 12
 * build their result from those lookups, and case 3 also needs them to succeed before it builds
 * its result. A target of the wrong type for its case fails with a ClassCastException at the cast.
 */
package app.dispatch2

import B3.t_2
import F3.c_2
import activityscore3.ActivityScoreViewModel
import app.actions.CallbackDispatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.braze.Braze
import com.braze.push.BrazeNotificationUtils
import com.braze.ui.support.UriUtils
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.payments.bankaccount.di.CollectBankAccountModule
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.paymentsheet.DefaultFormHelper
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.utils.StateFlowsComposeKt
import com.jalrador.sdk2.camera.camera2.recorder.ImageReaderRecorder
import compose.ComposeNode
import connection.ActionHolder
import events.UiEvent
import app.inquiry.binding.TextFieldOrAnimationBinding
import io.primer.android.PrimerSessionIntent
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.NetworkContainer
import io.primer.android.components.implementation.completion.DefaultPostResumeHandler
import io.primer.android.configuration.data.model.ConfigurationDataResponse
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.BlacklistedHttpHeaderProviderRegistry
import io.primer.android.core.logging.BlacklistedHttpHeadersProvider
import io.primer.android.core.logging.WhitelistedHttpBodyKeyProviderRegistry
import io.primer.android.core.logging.internal.HttpLoggerInterceptor
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.di.CheckoutConfigContainer
import io.primer.android.klarna.di.KlarnaComponentProvider
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.configuration.domain.model.NolPayConfig
import io.primer.android.nolpay.implementation.configuration.domain.model.NolPayConfigParams
import io.primer.android.nolpay.implementation.paymentCard.tokenization.domain.model.NolPayPaymentInstrumentParams
import io.primer.android.nolpay.implementation.paymentCard.tokenization.presentation.NolPayTokenizationDelegate
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.payments.core.tokenization.domain.TokenizationInteractor
import io.primer.android.phoneMetadata.domain.PhoneMetadataInteractor
import io.primer.android.ui.fragments.klarna.KlarnaPaymentCategorySelectionFragment
import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckFragment
import kotlinx.coroutines.flow.StateFlow
import kotlin.Lazy
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import lambdas.SwitchLambda
import state.EventList

/**
 * target is typed Any? because each branch needs a different type. Any caseIndex outside 0 to 28,
 * including a negative one, falls to the else branch, so a bad index shows up as a failed cast to
 * CheckoutConfigContainer rather than as an index error.
 */
class ProviderLambda(@JvmField val target: Any?, @JvmField val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        val b = target
        when (caseIndex) {
            0 -> {
                // Both lifecycle checks run before the factory value is read, so an entry that is
                // not yet created or is already destroyed throws IllegalStateException and no
                // ViewModel is made or looked up.
                val h = (b as t_2).h
                if (!h.i_3) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (h.j.d == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                val value: ViewModelProvider.Factory = h.m.value
                // ViewModelProvider.get keys on the requested class, so repeated calls with the
                // same owner return the already stored ViewModel instead of asking the factory
                // again; only its z field is returned.
                return ViewModelProvider.create(h.a, value).get(c_2.a_2::class).z
            }
            1 -> {
                ((b as ActionHolder.ActionCallback).onAction)()
                return Unit
            }
            2 -> {
                val ridePrerequisitesCheckFragment = b as RidePrerequisitesCheckFragment
                ridePrerequisitesCheckFragment.getNavigationHelper().navigateToFragment(ridePrerequisitesCheckFragment, R.id.action_rideFinishFragment_to_ridePrerequisitesCheckFragment, null)
                return Unit
            }
            3 -> {
                val nolPayContainer = b as NolPayContainer
                // The key is the pair of the name NOL_PAY and the raw class; generic arguments are
                // not part of it, so the casts below depend on what was registered under that key.
                // A missing entry is null, which is neither Function0 nor Lazy, so check throws
                // IllegalStateException with the Unregistered type message.
                val configurationEntry = nolPayContainer.a[DependencyContainer.Key("NOL_PAY", PaymentMethodConfigurationInteractor::class)]
                val configurationInteractor = if (configurationEntry is Function0<*>) {
                    configurationEntry.invoke() as PaymentMethodConfigurationInteractor<NolPayConfig, NolPayConfigParams>
                } else {
                    check(configurationEntry is Lazy<*>) { "Unregistered type ${PaymentMethodConfigurationInteractor::class} for a key NOL_PAY" }
                    configurationEntry.value as PaymentMethodConfigurationInteractor<NolPayConfig, NolPayConfigParams>
                }
                val tokenizationEntry = nolPayContainer.a[DependencyContainer.Key("NOL_PAY", TokenizationInteractor::class)]
                val tokenizationInteractor = if (tokenizationEntry is Function0<*>) {
                    tokenizationEntry.invoke() as TokenizationInteractor<NolPayPaymentInstrumentParams>
                } else {
                    check(tokenizationEntry is Lazy<*>) { "Unregistered type ${TokenizationInteractor::class} for a key NOL_PAY" }
                    tokenizationEntry.value as TokenizationInteractor<NolPayPaymentInstrumentParams>
                }
                // The provider b is invoked here to get the SdkContainer whose child containers
                // are searched below.
                val sdkContainer = nolPayContainer.b.invoke() as SdkContainer
                val name = PhoneMetadataInteractor::class.java.name
                val errors = LinkedHashSet<String?>()
                var phoneMetadataInteractor: PhoneMetadataInteractor? = null
                // Takes the first registered container that can provide the type, collecting each failure.
                for (dependencyContainer in sdkContainer.a.values) {
                    // The try covers both a missing entry, which fails the check, and a failing
                    // factory call or cast, so one broken container only adds a message and the
                    // search moves on.
                    phoneMetadataInteractor = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(name, PhoneMetadataInteractor::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as PhoneMetadataInteractor
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${PhoneMetadataInteractor::class} for a key $name" }
                            entry.value as PhoneMetadataInteractor
                        }
                    } catch (e: Exception) {
                        // A LinkedHashSet keeps messages in the order they were met and drops
                        // repeats. For example, if three containers all lack the type and fail
                        // with the same Unregistered type text, the final chain holds that message
                        // once, not three times. A null message is stored as null.
                        errors.add(e.message)
                        null
                    }
                    // The first container that yields a value wins, so later containers are not
                    // consulted even if they also register the type.
                    if (phoneMetadataInteractor != null) break
                }
                if (phoneMetadataInteractor == null) {
                    // Reached only when every container failed or there were none; with no
                    // containers the chain part of the message is empty.
                    throw IllegalStateException("Unable to resolve type ${PhoneMetadataInteractor::class.java.name} with dependency chain: ${Bw.C_2.M(errors).joinToString(" -> ")}")
                }
                // Any lookup failure above throws before this point, so the delegate is built only
                // when every resolution in this branch succeeded.
                return NolPayTokenizationDelegate(tokenizationInteractor)
            }
            4 -> {
                (b as MutableState<Any?>).value = null
                return Unit
            }
            5 -> {
                ((b as ActivityScoreViewModel).onErrorDialogDismissed())
                return Unit
            }
            6 -> {
                // Cases 6, 7, 9 and 10 only forward target to a static helper and return its
                // result unchanged.
                return UriUtils.c(b as Ref.ObjectRef<*>)
            }
            7 -> {
                return Braze.U(b as Braze)
            }
            8 -> {
                val lottieView: View = (b as TextFieldOrAnimationBinding).lottieView
                // The cast to a non-null type throws if the view has no layout params yet, so this
                // branch expects the view to be attached to a parent.
                val layoutParams = lottieView.layoutParams as ViewGroup.LayoutParams
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    // Only params that belong to a ConstraintLayout are changed; other params are
                    // reassigned as they are.
                    layoutParams.R = 0.5f
                }
                // Setting layoutParams again is what makes the view request a new layout, so the
                // changed field takes effect on the next pass.
                lottieView.layoutParams = layoutParams
                return Unit
            }
            9 -> {
                return com.braze.communication.b_2.a(b as com.braze.requests.util.d_2)
            }
            10 -> {
                return com.braze.communication.dust.i.c(b as com.braze.communication.dust.i)
            }
            11 -> {
                // Same first-match search as in case 3, applied to the analytics repository. Its
                // failures are joined into one IllegalStateException message if no container
                // provides it.
                val sdkContainer = (b as ComponentsContainer).b.invoke() as SdkContainer
                val name = AnalyticsRepository::class.java.name
                val errors = LinkedHashSet<String?>()
                var repository: AnalyticsRepository? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    repository = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(name, AnalyticsRepository::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as AnalyticsRepository
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${AnalyticsRepository::class} for a key $name" }
                            entry.value as AnalyticsRepository
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (repository != null) break
                }
                if (repository == null) {
                    throw IllegalStateException("Unable to resolve type ${AnalyticsRepository::class.java.name} with dependency chain: ${Bw.C_2.M(errors).joinToString(" -> ")}")
                }
                return DefaultPostResumeHandler(repository)
            }
            12 -> {
                // Four lookups run in a fixed order: reporter, header registry, header provider,
                // body registry. Each one invokes networkContainer.b again for a fresh
                // SdkContainer, and any of them throwing stops construction before the interceptor
                // exists.
                val networkContainer = b as NetworkContainer
                val sdkContainer = networkContainer.b.invoke() as SdkContainer
                val name = LogReporter::class.java.name
                val errors = LinkedHashSet<String?>()
                var reporter: LogReporter? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    reporter = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(name, LogReporter::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as LogReporter
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${LogReporter::class} for a key $name" }
                            entry.value as LogReporter
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (reporter != null) break
                }
                if (reporter == null) {
                    throw IllegalStateException("Unable to resolve type ${LogReporter::class.java.name} with dependency chain: ${Bw.C_2.M(errors).joinToString(" -> ")}")
                }
                // The provider is kept in a local so the three later lookups invoke the same
                // function object.
                val sdkProvider = networkContainer.b
                val headerSdkContainer = sdkProvider.invoke() as SdkContainer
                val headerRegistryName = BlacklistedHttpHeaderProviderRegistry::class.java.name
                val headerRegistryErrors = LinkedHashSet<String?>()
                var headerRegistry: BlacklistedHttpHeaderProviderRegistry? = null
                for (dependencyContainer in headerSdkContainer.a.values) {
                    headerRegistry = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(headerRegistryName, BlacklistedHttpHeaderProviderRegistry::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BlacklistedHttpHeaderProviderRegistry
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${BlacklistedHttpHeaderProviderRegistry::class} for a key $headerRegistryName" }
                            entry.value as BlacklistedHttpHeaderProviderRegistry
                        }
                    } catch (e: Exception) {
                        headerRegistryErrors.add(e.message)
                        null
                    }
                    if (headerRegistry != null) break
                }
                if (headerRegistry == null) {
                    throw IllegalStateException("Unable to resolve type ${BlacklistedHttpHeaderProviderRegistry::class.java.name} with dependency chain: ${Bw.C_2.M(headerRegistryErrors).joinToString(" -> ")}")
                }
                val headersSdkContainer = sdkProvider.invoke() as SdkContainer
                val headersProviderErrors = LinkedHashSet<String?>()
                var headersProvider: BlacklistedHttpHeadersProvider? = null
                // Unlike the other lookups, this key uses the name DEFAULT instead of the class
                // name, so a provider registered under its class name would not be found here.
                for (dependencyContainer in headersSdkContainer.a.values) {
                    headersProvider = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key("DEFAULT", BlacklistedHttpHeadersProvider::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BlacklistedHttpHeadersProvider
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${BlacklistedHttpHeadersProvider::class} for a key DEFAULT" }
                            entry.value as BlacklistedHttpHeadersProvider
                        }
                    } catch (e: Exception) {
                        headersProviderErrors.add(e.message)
                        null
                    }
                    if (headersProvider != null) break
                }
                if (headersProvider == null) {
                    throw IllegalStateException("Unable to resolve type ${BlacklistedHttpHeadersProvider::class.java.name} with dependency chain: ${Bw.C_2.M(headersProviderErrors).joinToString(" -> ")}")
                }
                // The default header provider is added to the registry before the interceptor
                // receives it, so the interceptor sees the registry with that provider already
                // present.
                headerRegistry.a.add(headersProvider)
                val bodySdkContainer = sdkProvider.invoke() as SdkContainer
                val bodyRegistryName = WhitelistedHttpBodyKeyProviderRegistry::class.java.name
                val bodyRegistryErrors = LinkedHashSet<String?>()
                var bodyRegistry: WhitelistedHttpBodyKeyProviderRegistry? = null
                for (dependencyContainer in bodySdkContainer.a.values) {
                    bodyRegistry = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(bodyRegistryName, WhitelistedHttpBodyKeyProviderRegistry::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as WhitelistedHttpBodyKeyProviderRegistry
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${WhitelistedHttpBodyKeyProviderRegistry::class} for a key $bodyRegistryName" }
                            entry.value as WhitelistedHttpBodyKeyProviderRegistry
                        }
                    } catch (e: Exception) {
                        bodyRegistryErrors.add(e.message)
                        null
                    }
                    if (bodyRegistry != null) break
                }
                if (bodyRegistry == null) {
                    throw IllegalStateException("Unable to resolve type ${WhitelistedHttpBodyKeyProviderRegistry::class.java.name} with dependency chain: ${Bw.C_2.M(bodyRegistryErrors).joinToString(" -> ")}")
                }
                // The list holds one element, so the body registry's a method is called once, with
                // ConfigurationDataResponse.k, before the interceptor is built.
                for (keysProvider in listOf(ConfigurationDataResponse.k)) {
                    bodyRegistry.a(keysProvider)
                }
                // The fourth argument is another lambda bound to networkContainer with case 9 of
                // SwitchLambda. It is passed without being invoked, so whatever it does happens
                // only when the interceptor calls it.
                return HttpLoggerInterceptor(reporter, headerRegistry, bodyRegistry, SwitchLambda(networkContainer, 9))
            }
            13 -> {
                return com.braze.events.a_2.a((b as com.braze.events.d_2) as com.braze.events.e_2)
            }
            14 -> {
                val exception = b as ImageReaderRecorder.ImageReaderRecorderException
                // Builds a message string from the exception's class and a text derived from the
                // exception; the branch returns this string and throws nothing of its own.
                return "stopVideo failed due to reason ${exception::class.f()}: ${Yw.z_2.u0(4000, Aw.f_2.b(exception))}"
            }
            15 -> {
                val klarnaPaymentCategorySelectionFragment = b as KlarnaPaymentCategorySelectionFragment
                // The session intent is read from the fragment first, then a new provider is
                // created on every call and asked for an instance tied to this fragment.
                val primerSessionIntent: PrimerSessionIntent = klarnaPaymentCategorySelectionFragment.Y().c.a
                val providerForSession = KlarnaComponentProvider()
                return providerForSession.provideInstance(klarnaPaymentCategorySelectionFragment, primerSessionIntent)
            }
            16 -> {
                val node = b as ComposeNode<*, *>
                // The node's l field is cleared before the two calls on the result of f_2.f and
                // the call to o_2.a, and the branch returns true where the others return Unit.
                node.l = null
                androidx.compose.ui.node.f_2.f(node).a0()
                androidx.compose.ui.node.f_2.f(node).Y()
                androidx.compose.ui.node.o_2.a(node)
                return true
            }
            17 -> {
                (b as EventList).add(UiEvent.FlagEvent(false))
                return Unit
            }
            18 -> {
                (b as ThreeDSPaymentFragment).viewModel.state.value = ThreeDSPaymentViewModel.State.Idle
                return Unit
            }
            19 -> {
                // Cases 19 to 25 and 27 forward target to a static helper of the named class and
                // return its result as is.
                return ComponentActivity.h(b as ComponentActivity)
            }
            20 -> {
                return DefaultGooglePayRepository.a(b as DefaultGooglePayRepository)
            }
            21 -> {
                return CollectBankAccountModule.a(b as CollectBankAccountContract.Args)
            }
            22 -> {
                return DefaultFormHelper.d(b as BaseSheetViewModel)
            }
            23 -> {
                return PaymentSheetActivity.t(b as PaymentSheetActivity)
            }
            24 -> {
                return AddressElementActivity.o(b as AddressElementActivity)
            }
            25 -> {
                return StateFlowsComposeKt.a(b as StateFlow<*>)
            }
            26 -> {
                // The cast is to Int?, so a null target reaches the helper instead of failing the
                // cast.
                return BrazeNotificationUtils.b(b as Int?)
            }
            27 -> {
                return com.braze.requests.b_2.a(b as com.braze.requests.b_2)
            }
            28 -> {
                ((b as CallbackDispatcher).callback)()
                return Unit
            }
            else -> {
                // Besides case-less calls for this container, any unmatched caseIndex ends here,
                // so target must be a CheckoutConfigContainer or the cast throws.
                return CheckoutConfigContainer.c(b as CheckoutConfigContainer)
            }
        }
    }

}
