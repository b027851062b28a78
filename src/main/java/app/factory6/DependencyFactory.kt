/*
 * Bundles sixteen numbered actions, plus a fallback for every other number, into one zero-argument
 * function object. The constructor stores an untyped value and an integer kind. Each call to
 * invoke casts value to the type that kind expects and runs the matching branch. Some branches
 * fire a single UI, navigation or tracking action and return Unit, while others return an object
 * they build or fetch. The largest branches assemble Google Pay and Stripe ACH tokenization
 * pieces, an issuing-bank repository and a Klarna analytics delegate by pulling dependencies out
 * of keyed registries, either from the payment container itself or by searching every container
 * reached through an SdkContainer.
 */
package app.factory6

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import app.animation2.GovIdCaptureController
import app.binding.BottomSheetViews
import app.connection.CaptureUi
import app.connection.PaymentEventListener
import app.controller.SelfieStepStateManager
import app.dispatch4.ViewUtils2
import Bw.C_2
import Bw.r
import com.braze.triggers.actions.c_2
import com.braze.triggers.actions.g_2
import com.braze.triggers.managers.h_2
import com.braze.ui.actions.UriAction
import com.braze.ui.actions.brazeactions.steps.StepData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.stripe.android.analytics.SessionSavedStateHandler
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureButtonType
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdButtonEventData
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.banks.di.RpcContainer
import io.primer.android.banks.implementation.payment.resume.handler.BankIssuerResumeHandler
import io.primer.android.banks.implementation.rpc.data.datasource.LocalIssuingBankDataSource
import io.primer.android.banks.implementation.rpc.data.datasource.RemoteIssuingBankSuspendDataSource
import io.primer.android.banks.implementation.rpc.data.repository.IssuingBankDataRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.googlepay.di.GooglePayContainer
import io.primer.android.googlepay.implementation.tokenization.data.mapper.GooglePayTokenizationParamsMapper
import io.primer.android.googlepay.implementation.tokenization.data.model.GooglePayPaymentInstrumentDataRequest
import io.primer.android.googlepay.implementation.tokenization.data.repository.GooglePayTokenizationDataRepository
import io.primer.android.googlepay.implementation.tokenization.domain.DefaultGooglePayTokenizationInteractor
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.data.mapper.TokenizationParamsMapper
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.tokenization.data.model.StripeAchPaymentInstrumentDataRequest
import io.primer.android.stripe.ach.implementation.tokenization.domain.model.StripeAchPaymentInstrumentParams
import io.primer.android.stripe.ach.implementation.tokenization.data.repository.StripeAchTokenizationDataRepository
import io.bratavo.voi.R
import io.bratavo.voi.profile.SocialLinksFragment
import org.json.JSONObject

/**
 * Covers the generic casts below, such as BaseCacheDataSource<ConfigurationData,
 * ConfigurationData>. Their type arguments are erased and not checked at run time, so an entry of
 * the right raw class but the wrong type arguments only fails later, where it is used.
 */
@Suppress("UNCHECKED_CAST")
class DependencyFactory(@JvmField val value: Any?, @JvmField val kind: Int) : () -> Any? {

    /**
     * Returns Unit for kinds 1, 2, 7, 8, 11, 13 and 15, and an object for all the others. The
     * declared type is Any?, so callers must cast the result themselves.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return c_2.a(value as JSONObject)
            1 -> {
                (value as SelfieStepStateManager).update(u_2.c_2.b_2.a)
                return Unit
            }
            2 -> {
                val fragment = value as SocialLinksFragment
                // The link is read from string resources at call time, so the fragment must still
                // be attached to a context when this runs, or getString throws.
                fragment.openUrl(fragment.getString(R.string.social_links_twitter_url))
                return Unit
            }
            3 -> return SessionSavedStateHandler.a(value as SavedStateHandle)
            4 -> return run {
                val gpContainer = value as GooglePayContainer
                // Kotlin evaluates arguments left to right, so the repository and its three inputs
                // are resolved first, then the three later collaborators in order. The first
                // lookup that cannot be resolved stops construction with its exception.
                DefaultGooglePayTokenizationInteractor(
                    GooglePayTokenizationDataRepository(
                        // The first SDK container that provides the type wins; failures are collected for the error message.
                        run remoteDataSource@{
                            // b is invoked anew in every lookup block and its result is cast to
                            // SdkContainer. Nothing is shared between the blocks.
                            val sdk = gpContainer.b.invoke() as SdkContainer
                            // Unlike the other lookups in this file, this key is not a class name
                            // but the container's c field, so the remote data source is found
                            // under whatever c holds.
                            val key = gpContainer.c
                            // Because this is a set, identical failure messages from several
                            // containers appear only once in the final error. A null message is
                            // kept as a single null entry.
                            val resolveErrors = mutableSetOf<String?>()
                            for (dependencyContainer in sdk.a.values) {
                                try {
                                    // A missing key gives null here. Null passes neither check
                                    // below, so it raises the Unregistered type error, which the
                                    // catch records before the loop moves on.
                                    val registered = dependencyContainer.a[DependencyContainer.Key(key, BaseRemoteTokenizationDataSource::class)]
                                    // An entry is either a factory, called on every resolution, or
                                    // a Lazy, whose value is read. For example, with three
                                    // containers where only the second holds the key as a Lazy,
                                    // the first adds one message, the second returns its value,
                                    // and the third is never consulted.
                                    if (registered is Function0<*>) {
                                        return@remoteDataSource registered.invoke() as BaseRemoteTokenizationDataSource<GooglePayPaymentInstrumentDataRequest>
                                    }
                                    if (registered !is Lazy<*>) {
                                        throw IllegalStateException("Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key $key")
                                    }
                                    return@remoteDataSource registered.value as BaseRemoteTokenizationDataSource<GooglePayPaymentInstrumentDataRequest>
                                } catch (e: Exception) {
                                    resolveErrors.add(e.message)
                                }
                            }

                            // Reached only when no container returned a value; with no containers
                            // at all, the loop never runs and this throws straight away. The
                            // collected messages are passed through C_2.M and joined with " -> ".
                            throw IllegalStateException("Unable to resolve type " + BaseRemoteTokenizationDataSource::class.java.name + " with dependency chain: " + C_2.M(resolveErrors).joinToString(" -> "))
                        },
                        run cacheDataSource@{
                            val sdk = gpContainer.b.invoke() as SdkContainer
                            val resolveErrors = mutableSetOf<String?>()
                            for (dependencyContainer in sdk.a.values) {
                                try {
                                    // The cached configuration is keyed by the fixed name
                                    // CACHED_CONFIGURATION rather than a class name, so
                                    // registration must use exactly this string together with
                                    // BaseCacheDataSource.
                                    val registered = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                                    if (registered is Function0<*>) {
                                        return@cacheDataSource registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                                    }
                                    if (registered !is Lazy<*>) {
                                        throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                                    }
                                    return@cacheDataSource registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                                } catch (e: Exception) {
                                    resolveErrors.add(e.message)
                                }
                            }

                            throw IllegalStateException("Unable to resolve type " + BaseCacheDataSource::class.java.name + " with dependency chain: " + C_2.M(resolveErrors).joinToString(" -> "))
                        },
                        run {
                            val dependency = GooglePayTokenizationParamsMapper::class.java.name
                            // The params mapper is read only from gpContainer.a, with no search
                            // across SDK containers and no catch. A missing entry throws straight
                            // out of invoke.
                            val registered = gpContainer.a[DependencyContainer.Key(dependency, GooglePayTokenizationParamsMapper::class)]
                            if (registered is Function0<*>) {
                                registered.invoke() as GooglePayTokenizationParamsMapper
                            } else {
                                if (registered !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type ${GooglePayTokenizationParamsMapper::class} for a key $dependency")
                                }
                                registered.value as GooglePayTokenizationParamsMapper
                            }
                        }
                    ),
                    run tokenizedPaymentMethodRepository@{
                        val sdk = gpContainer.b.invoke() as SdkContainer
                        // Shared lookups pair the fully qualified class name with the KClass, so
                        // an entry registered under any other name or class is not found.
                        val key = TokenizedPaymentMethodRepository::class.java.name
                        val resolveErrors = mutableSetOf<String?>()
                        for (dependencyContainer in sdk.a.values) {
                            try {
                                val registered = dependencyContainer.a[DependencyContainer.Key(key, TokenizedPaymentMethodRepository::class)]
                                if (registered is Function0<*>) {
                                    return@tokenizedPaymentMethodRepository registered.invoke() as TokenizedPaymentMethodRepository
                                }
                                if (registered !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $key")
                                }
                                return@tokenizedPaymentMethodRepository registered.value as TokenizedPaymentMethodRepository
                            } catch (e: Exception) {
                                resolveErrors.add(e.message)
                            }
                        }

                        throw IllegalStateException("Unable to resolve type " + TokenizedPaymentMethodRepository::class.java.name + " with dependency chain: " + C_2.M(resolveErrors).joinToString(" -> "))
                    },
                    run preTokenizationHandler@{
                        val sdk = gpContainer.b.invoke() as SdkContainer
                        val key = PreTokenizationHandler::class.java.name
                        val resolveErrors = mutableSetOf<String?>()
                        for (dependencyContainer in sdk.a.values) {
                            try {
                                val registered = dependencyContainer.a[DependencyContainer.Key(key, PreTokenizationHandler::class)]
                                if (registered is Function0<*>) {
                                    return@preTokenizationHandler registered.invoke() as PreTokenizationHandler
                                }
                                if (registered !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type ${PreTokenizationHandler::class} for a key $key")
                                }
                                return@preTokenizationHandler registered.value as PreTokenizationHandler
                            } catch (e: Exception) {
                                resolveErrors.add(e.message)
                            }
                        }

                        throw IllegalStateException("Unable to resolve type " + PreTokenizationHandler::class.java.name + " with dependency chain: " + C_2.M(resolveErrors).joinToString(" -> "))
                    },
                    run logReporter@{
                        // The log reporter is resolved last; any failure in an earlier argument
                        // means this search never runs.
                        val sdk = gpContainer.b.invoke() as SdkContainer
                        val key = LogReporter::class.java.name
                        val resolveErrors = mutableSetOf<String?>()
                        for (dependencyContainer in sdk.a.values) {
                            try {
                                val registered = dependencyContainer.a[DependencyContainer.Key(key, LogReporter::class)]
                                if (registered is Function0<*>) {
                                    return@logReporter registered.invoke() as LogReporter
                                }
                                if (registered !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type ${LogReporter::class} for a key $key")
                                }
                                return@logReporter registered.value as LogReporter
                            } catch (e: Exception) {
                                resolveErrors.add(e.message)
                            }
                        }

                        throw IllegalStateException("Unable to resolve type " + LogReporter::class.java.name + " with dependency chain: " + C_2.M(resolveErrors).joinToString(" -> "))
                    }
                )
            }
            5 -> return h_2.c(value as g_2)
            6 -> return run {
                val rpcContainer = value as RpcContainer
                // The issuing-bank repository gets its remote and local sources only from the RPC
                // container's own registry, and these throw at once if absent. Only the cached
                // configuration is searched across SDK containers.
                IssuingBankDataRepository(run {
                    val dependency = RemoteIssuingBankSuspendDataSource::class.java.name
                    val registered = rpcContainer.a[DependencyContainer.Key(dependency, RemoteIssuingBankSuspendDataSource::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as RemoteIssuingBankSuspendDataSource
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${RemoteIssuingBankSuspendDataSource::class} for a key $dependency")
                        }
                        registered.value as RemoteIssuingBankSuspendDataSource
                    }
                }, run {
                    val dependency = LocalIssuingBankDataSource::class.java.name
                    val registered = rpcContainer.a[DependencyContainer.Key(dependency, LocalIssuingBankDataSource::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as LocalIssuingBankDataSource
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${LocalIssuingBankDataSource::class} for a key $dependency")
                        }
                        registered.value as LocalIssuingBankDataSource
                    }
                }, run cacheDataSource@{
                    // This is the same cross-container search as the Google Pay cache lookup,
                    // keyed on CACHED_CONFIGURATION.
                    val sdk = rpcContainer.b.invoke() as SdkContainer
                    val resolveErrors = mutableSetOf<String?>()
                    for (dependencyContainer in sdk.a.values) {
                        try {
                            val registered = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                            if (registered is Function0<*>) {
                                return@cacheDataSource registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            }
                            if (registered !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                            }
                            return@cacheDataSource registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } catch (e: Exception) {
                            resolveErrors.add(e.message)
                        }
                    }

                    throw IllegalStateException("Unable to resolve type " + BaseCacheDataSource::class.java.name + " with dependency chain: " + C_2.M(resolveErrors).joinToString(" -> "))
                })
            }
            7 -> {
                val state = value as MutableState<Boolean>
                // Writing value records a change that Compose observes. True becomes false and
                // false becomes true, so two calls restore the starting value.
                state.value = !state.value
                return Unit
            }
            8 -> {
                (value as PaymentEventListener).onEvent(CaptureUi.CaptureUiEvents.Dismiss)
                return Unit
            }
            9 -> {
                // A null payment-method type is replaced by an empty string before it reaches r.c,
                // so this line never passes null.
                val paymentMethodType = (value as BankIssuerResumeHandler).e.paymentMethod.c
                // r.c's result is treated as an iterable, and each element is cast to String and
                // suffixed. Elements X and Y become X_REDIRECTION and Y_REDIRECTION, in the same
                // order. A non-string element throws ClassCastException.
                return (r.c(paymentMethodType ?: "") as Iterable<*>).map { (it as String) + "_REDIRECTION" }
            }
            10 -> return UriAction.i(value as Uri)
            11 -> {
                (value as GovIdCaptureController).trackingEventsLogger.logGovernmentIdButtonClickEvent(GovernmentIdButtonEventData(GovIdCaptureButtonType.CAPTURE_TIPS))
                return Unit
            }
            // The step data is passed to StepData.a as its argument, and whatever comes back is
            // returned unchanged.
            12 -> return StepData.a(value as StepData)
            13 -> {
                val binding = value as BottomSheetViews
                // BottomSheetBehavior.from throws IllegalArgumentException when sheetView's layout
                // params do not carry a BottomSheetBehavior. If it throws, the dispatch on the
                // root below is never reached.
                BottomSheetBehavior.from(binding.sheetView).s(5)
                // The root is dispatched with a null second argument, always after s has been
                // called with 5 on the sheet's behavior.
                ViewUtils2.dispatchRoot(binding.root, null)
                return Unit
            }
            14 -> return run {
                val stripeContainer = value as StripeContainer
                // The Stripe ACH remote source and params mapper come only from the Stripe
                // container's own registry and throw straight out if missing. The cached
                // configuration is searched across SDK containers, as in the other branches.
                StripeAchTokenizationDataRepository(run {
                    // Here the remote data source is keyed by its class name, whereas the Google
                    // Pay branch uses its container's c field. The two are therefore registered
                    // under different keys.
                    val dependency = BaseRemoteTokenizationDataSource::class.java.name
                    val registered = stripeContainer.a[DependencyContainer.Key(dependency, BaseRemoteTokenizationDataSource::class)]
                    if (registered is Function0<*>) {
                        registered.invoke() as BaseRemoteTokenizationDataSource<StripeAchPaymentInstrumentDataRequest>
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key $dependency")
                        }
                        registered.value as BaseRemoteTokenizationDataSource<StripeAchPaymentInstrumentDataRequest>
                    }
                }, run cacheDataSource@{
                    // This block works like the other CACHED_CONFIGURATION searches, but it starts
                    // from the Stripe container's b. Its failure messages stay separate from those
                    // of the other lookups in this branch.
                    val sdk = stripeContainer.b.invoke() as SdkContainer
                    val resolveErrors = mutableSetOf<String?>()
                    for (dependencyContainer in sdk.a.values) {
                        try {
                            val registered = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                            if (registered is Function0<*>) {
                                return@cacheDataSource registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            }
                            if (registered !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                            }
                            return@cacheDataSource registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } catch (e: Exception) {
                            resolveErrors.add(e.message)
                        }
                    }

                    throw IllegalStateException("Unable to resolve type " + BaseCacheDataSource::class.java.name + " with dependency chain: " + C_2.M(resolveErrors).joinToString(" -> "))
                }, run {
                    val dependency = TokenizationParamsMapper::class.java.name
                    val registered = stripeContainer.a[DependencyContainer.Key(dependency, TokenizationParamsMapper::class)]
                    if (registered is Function0<*>) {
                        // The mapper's two type arguments are not checked here. A mapper
                        // registered for other parameter types passes this cast and only fails
                        // when it is used.
                        registered.invoke() as TokenizationParamsMapper<StripeAchPaymentInstrumentParams, StripeAchPaymentInstrumentDataRequest>
                    } else {
                        if (registered !is Lazy<*>) {
                            throw IllegalStateException("Unregistered type ${TokenizationParamsMapper::class} for a key $dependency")
                        }
                        registered.value as TokenizationParamsMapper<StripeAchPaymentInstrumentParams, StripeAchPaymentInstrumentDataRequest>
                    }
                })
            }
            15 -> {
                (value as a_2).a(CaptureUi.CaptureUiEvents.Dismiss)
                return Unit
            }
            else -> return PaymentMethodSdkAnalyticsEventLoggingDelegate(
                "KLARNA",
                run analyticsInteractor@{
                    // Any kind outside 0 to 15, negatives included, lands here and builds the
                    // delegate labelled KLARNA. value must then be a KlarnaContainer, or the cast
                    // fails before any lookup runs.
                    val sdk = (value as KlarnaContainer).b.invoke() as SdkContainer
                    val key = AnalyticsInteractor::class.java.name
                    val resolveErrors = mutableSetOf<String?>()
                    for (dependencyContainer in sdk.a.values) {
                        try {
                            val registered = dependencyContainer.a[DependencyContainer.Key(key, AnalyticsInteractor::class)]
                            if (registered is Function0<*>) {
                                return@analyticsInteractor registered.invoke() as AnalyticsInteractor
                            }
                            if (registered !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${AnalyticsInteractor::class} for a key $key")
                            }
                            return@analyticsInteractor registered.value as AnalyticsInteractor
                        } catch (e: Exception) {
                            resolveErrors.add(e.message)
                        }
                    }

                    // Lists why each SDK container failed to supply AnalyticsInteractor, so the
                    // message shows every container that was tried and skipped.
                    throw IllegalStateException("Unable to resolve type " + AnalyticsInteractor::class.java.name + " with dependency chain: " + C_2.M(resolveErrors).joinToString(" -> "))
                }
            )
        }
    }
}
